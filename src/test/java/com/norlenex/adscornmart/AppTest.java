package com.norlenex.adscornmart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: one backend stand-in for the run, on a free port of 127.0.0.1, with
 * RetrofitClient pointed at it, and helpers that take a user through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static Backend backend;
    private static final AtomicInteger phones = new AtomicInteger(1700000000);

    @BeforeClass
    public static synchronized void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + backend.getPort() + "/");
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks the view and runs what the click posted, as dialog buttons post their action. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String newPhone() {
        return "0" + phones.incrementAndGet();
    }

    /** Registers a user with the backend; returns its phone. The password is "secret". */
    static String registerUser() throws Exception {
        String phone = newPhone();
        RetrofitClient.getApiService()
                .registerUser(new User("Rahim", phone, "rahim@mail.example", "25", "Dhaka", "secret"))
                .execute();
        return phone;
    }

    /** Runs the splash until it has stored the app settings in "AppPrefs". */
    static void fetchSettings() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> prefs("AppPrefs").contains("last_request_date"));
    }

    /** Logs the phone's user in on LoginActivity, which saves "UserData". */
    static void logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.LoginphoneNumber, phone);
        type(login, R.id.Loginpassword, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** A registered, logged-in user with the settings fetched; returns its phone. */
    static String loggedInUser() throws Exception {
        String phone = registerUser();
        fetchSettings();
        logIn(phone, "secret");
        waitFor(() -> prefs("UserData").getString("username", null) != null);
        return phone;
    }

    /** Lets replies that change nothing on screen arrive: runs the main looper for half a second. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Adds coins to the logged-in user on the backend, then lets Dashboard cache the new total. */
    static void earn(int coins, String total) throws Exception {
        HashMap<String, String> body = new HashMap<>();
        body.put("username", prefs("UserData").getString("username", null));
        body.put("password", "secret");
        body.put("new_coin", String.valueOf(coins));
        RetrofitClient.getApiService().getSubTotalCoin(body).execute();
        Robolectric.buildActivity(Dashboard.class).setup();
        waitFor(() -> total.equals(prefs("UserAllData").getString("total_coin", null)));
    }

    static void advance(Duration duration) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }
}
