/*
 * Shows a splash screen that waits for a network connection, refreshes app-wide settings from the
 * server at most once per calendar day, and then routes to login or the dashboard. Without a
 * connection it shows the no-internet view and checks again every 10 seconds on the shared
 * Handler. Once connected, it may start the settings fetch and schedules routing 6 seconds later,
 * based on whether a username is stored. Settings and the date of the last successful fetch live
 * in "AppPrefs". onDestroy clears pending Handler tasks, so no retry or navigation runs after the
 * activity is gone.
 */
package com.norlenex.adscornmart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    LottieAnimationView logo;
    FrameLayout noInternet;
    /**
     * Delay in milliseconds before routing once a connection is found. The retry interval below is
     * also in milliseconds.
     */
    private static final int SPLASH_SCREEN_TIME = 6000;
    private static final int INTERNET_CHECK_INTERVAL = 10000;
    /**
     * Holds the "yyyy-MM-dd" string of the last successful fetch. It is written only on success,
     * so a failed fetch is tried again on the next launch.
     */
    private static final String LAST_REQUEST_DATE_KEY = "last_request_date";
    private SharedPreferences sharedPreferences;
    /**
     * One Handler carries every delayed task so onDestroy can cancel all of them with a single
     * call.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        noInternet = findViewById(R.id.nointernet);
        logo = findViewById(R.id.appLogo);
        showInternetState();
        checkInternet();
    }

    private boolean shouldFetchData() {
        String currentDate = getCurrentDate();
        String lastRequestDate = sharedPreferences.getString(LAST_REQUEST_DATE_KEY, null);
        // Fetches when no date is stored or the stored day differs from today's string. A second
        // launch on the same day therefore skips the request.
        return lastRequestDate == null || !lastRequestDate.equals(currentDate);
    }

    public void checkInternet() {
        // Routing is scheduled whether or not a fetch starts, and it does not wait for the
        // response. The settings may therefore arrive after the next screen has opened.
        if (isConnectedToInternet()) {
            if (shouldFetchData()) {
                fetchAppSystemData(AppVersionUtil.getVersionName(this));
            } else {
                Log.d("API_SKIP", "Data already fetched today. Skipping API call.");
            }

             handler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     checkLogin();
                }
            }, SPLASH_SCREEN_TIME);
        } else {
            Log.d("NETWORK_STATUS", "No internet connection. Retrying in 10 seconds...");
            // Each retry re-runs the whole check and then refreshes the view, repeating every 10
            // seconds until a connection appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternet();
                    showInternetState();
                }
            }, INTERNET_CHECK_INTERVAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this Handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void showInternetState() {
        if (isConnectedToInternet()) {
            noInternet.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    private String getCurrentDate() {
        // The value is only as fine as the day, which sets the once-per-day granularity of
        // shouldFetchData.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    private void fetchAppSystemData(String appVersion) {
        ApiService apiService = RetrofitClient.getApiService();
        Call<AppSystemFunctionResponse> call = apiService.getAppSystemFunction(appVersion);

        call.enqueue(new Callback<AppSystemFunctionResponse>() {
            @Override
            public void onResponse(Call<AppSystemFunctionResponse> call, Response<AppSystemFunctionResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AppSystemFunctionResponse data = response.body();

                    // Every setting is stored as a string. Writing the fetch date in the same
                    // apply saves it together with the data it marks.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("id", data.getId());
                    editor.putString("app_version", data.getAppVersion());
                    editor.putString("notice", data.getNotice());
                    editor.putString("watch_ads", data.getWatchAds());
                    editor.putString("play_game", data.getPlayGame());
                    editor.putString("micro_task", data.getMicroTask());
                    editor.putString("referal", data.getReferral());
                    editor.putString("payment_note", data.getPaymentNote());
                    editor.putString("coin_rate", data.getCoinRate());
                    editor.putString("req_pay", data.getReqPay());
                    editor.putString("req_pay_msg", data.getReqPayMsg());
                    editor.putString("rec_card_msg", data.getRecCardMsg());
                    editor.putString("rec_card", data.getRecCard());
                    editor.putString("referal_claim", data.getReferralClaim());
                    editor.putString("last_edit_time", data.getLastEditTime());
                    editor.putString("edit_by", data.getEditBy());
                    editor.putString("ip_add", data.getIpAdd());

                    editor.putString(LAST_REQUEST_DATE_KEY, getCurrentDate());
                    editor.apply();

                    Log.d("API_SUCCESS", "Data saved to SharedPreferences");
                } else {
                    // Nothing is saved here, so the date stays old and the next launch tries
                    // again.
                    Log.e("API_ERROR", "Failed to retrieve data");
                }
            }

            @Override
            public void onFailure(Call<AppSystemFunctionResponse> call, Throwable t) {
                Log.e("API_ERROR", "Request failed: " + t.getMessage());
            }
        });
    }

    private void checkLogin() {
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String username = prefs.getString("username", null);

        // Only whether a username is stored decides the route. An empty string still counts as
        // logged in.
        if (username == null) {
            Intent intent_signin = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent_signin);
            finish();
        } else {
            Intent intent_signin = new Intent(SplashActivity.this, Dashboard.class);
            startActivity(intent_signin);
            finish();
        }
    }
}
