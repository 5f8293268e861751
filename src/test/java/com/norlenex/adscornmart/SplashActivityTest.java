package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start: SplashActivity, the launcher. Prints the screen each run reaches. */
public class SplashActivityTest extends AppTest {

    private Intent splashTo() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.appLogo).getVisibility());
        waitFor(() -> prefs("AppPrefs").contains("last_request_date"));
        advance(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash reached " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), splashTo().getComponent().getClassName());
        assertEquals("true", prefs("AppPrefs").getString("watch_ads", null));
    }

    @Test
    public void savedUserReachesDashboard() throws Exception {
        prefs("UserData").edit().putString("username", "ACM1001").apply();
        assertEquals(Dashboard.class.getName(), splashTo().getComponent().getClassName());
    }
}
