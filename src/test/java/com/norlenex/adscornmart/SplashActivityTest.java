package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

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

    @Test
    public void offlineShowsThePanelAndRetriesEveryTenSeconds() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.nointernet).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.appLogo).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        advance(Duration.ofSeconds(10));
        assertEquals(View.GONE, splash.findViewById(R.id.nointernet).getVisibility());
        waitFor(() -> prefs("AppPrefs").contains("last_request_date"));
    }

    @Test
    public void closedOfflineSplashStopsRetrying() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        advance(Duration.ofSeconds(16));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsAreFetchedAtMostOnceADay() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        prefs("AppPrefs").edit().putString("last_request_date", today).putString("watch_ads", "false").apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        assertEquals("false", prefs("AppPrefs").getString("watch_ads", null));
    }
}
