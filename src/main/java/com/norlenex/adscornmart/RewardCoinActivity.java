/*
 * Lets a signed-in user watch rewarded ads from three buttons and credits coins on the server for
 * each completed view. The header shows the name and phone from "UserData" and the cached balance
 * from "UserAllData". Unity Ads is initialised in onCreate, and the buttons stay inactive until
 * initialisation completes. A click disables its button and loads that button's ad unit. The load
 * listener then shows the ad, and the show listener re-enables the button; after a completed view
 * it posts a one-coin credit, then caches and displays the returned total. Buttons and ad units
 * are paired by array index.
 */
package com.norlenex.adscornmart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardCoinActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    private TextView tvname, tvphone, Totalcoin;
    private ImageView ProfileIcon, homeIcon;
    /**
     * Passed to UnityAds.initialize together with testMode, whose false value asks the SDK for
     * live rather than test ads.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    // list of ad units
    private String[] adUnitIds = {"AdsCon01", "AdsCon02", "Rewarded_Android"};
    // array to keep track of buttons
    private Button[] rewardedButtons = new Button[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_coin);

        // Of these reads, only name and phone fill the header. addcoin reads username, phone and
        // pass again when it builds a request.
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        int userId = prefs.getInt("id", -1);
        String firstname = prefs.getString("name", null);
        String mobile = prefs.getString("phone", null);
        String email = prefs.getString("email", null);
        String age = prefs.getString("age", null);
        String address = prefs.getString("address", null);
        String username = prefs.getString("username", null);
        String password = prefs.getString("pass", null);

        // Find and initialize TextViews
         tvname = findViewById(R.id.userName);
         tvphone= findViewById(R.id.userPhone);

        tvname.setText(firstname);
        tvphone.setText(mobile);

        ProfileIcon = findViewById(R.id.profileIcon);
        homeIcon = findViewById(R.id.homeicon);


        // initialize the library
        UnityAds.initialize(getApplicationContext(), unityGameID, testMode, this);

        // Initialize buttons
        rewardedButtons[0] = findViewById(R.id.showAdButton1);
        rewardedButtons[1] = findViewById(R.id.showAdButton2);
        rewardedButtons[2] = findViewById(R.id.showAdButton3);
        // Disable buttons initially
        for (int i = 0; i < rewardedButtons.length; i++) {
            rewardedButtons[i].setEnabled(false);
            rewardedButtons[i].setBackgroundResource(R.drawable.dashbtninactive);
            // Copying i into a final local lets the lambda capture the index of its own button.
            final int buttonIndex = i;

            // A click starts a load and disables its button at once, so repeated taps cannot queue
            // several loads. Load failure, show failure and show completion re-enable it.
            rewardedButtons[i].setOnClickListener(view -> {
                DisplayRewardedAd(buttonIndex);
                rewardedButtons[buttonIndex].setEnabled(false);
                rewardedButtons[buttonIndex].setBackgroundResource(R.drawable.dashbtninactive);
            });
        }


        // The profile icon only shows a toast.
        ProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RewardCoinActivity.this, "No Notification Available!", Toast.LENGTH_SHORT).show();
            }
        });

        // Finishing after starting Dashboard keeps this screen off the back stack.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RewardCoinActivity.this, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });

        // The same file and key are written by saveUserAllData after a successful credit, so the
        // last known total appears on open. A missing or empty value shows "00 Coin".
        SharedPreferences prefs2 = getSharedPreferences("UserAllData", MODE_PRIVATE);
        String usertotalcoin = prefs2.getString("total_coin", null);
        Totalcoin = findViewById(R.id.balanceAmount);

        if (usertotalcoin != null && !usertotalcoin.isEmpty()) {
            Totalcoin.setText(usertotalcoin+ " Coin");
        } else {
            Totalcoin.setText("00" + " Coin");
        }

    }

    @Override
    public void onInitializationComplete() {
        // Runs once the SDK is ready and makes all three buttons clickable and active-looking.
        for (Button button : rewardedButtons) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.dashbtn);
        }
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // Initialisation failure is only logged, so the buttons stay disabled.
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    /**
     * Loads the ad unit at the clicked button's index, for example button 1 loads "AdsCon02".
     * Showing happens in loadListener after the load succeeds.
     */
    public void DisplayRewardedAd(int buttonIndex) {
        UnityAds.load(adUnitIds[buttonIndex], loadListener);
    }

    // implement a listener to execute code when the ad has loaded
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String adUnitId) {
            // identify the button that was clicked
            int buttonIndex = getButtonIndexForAdUnit(adUnitId);
            // define the show listener and show the ad
            UnityAds.show(RewardCoinActivity.this, adUnitIds[buttonIndex], new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String adUnitId, UnityAds.UnityAdsLoadError error, String message) {
            int buttonIndex = getButtonIndexForAdUnit(adUnitId);
            // Re-enable the button if the ad failed to load
            rewardedButtons[buttonIndex].setEnabled(true);
            rewardedButtons[buttonIndex].setBackgroundResource(R.drawable.dashbtn);
            // Handle error
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + adUnitId + " with error: [" + error + "] " + message);

        }
    };

    // implement a show listener object
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String adUnitId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + adUnitId + " with error: [" + error + "] " + message);
            // A failed show also returns the button to its active state.
            rewardedButtons[getButtonIndexForAdUnit(adUnitId)].setEnabled(true);
            rewardedButtons[getButtonIndexForAdUnit(adUnitId)].setBackgroundResource(R.drawable.dashbtn);
        }

        @Override
        public void onUnityAdsShowStart(String adUnitId) {

        }

        @Override
        public void onUnityAdsShowClick(String adUnitId) {

        }

        @Override
        public void onUnityAdsShowComplete(String adUnitId, UnityAds.UnityAdsShowCompletionState state) {
            // Only a COMPLETED view earns a coin. Other states skip the credit but still reach the
            // re-enable below.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                // identify the button that was clicked
                int buttonIndex = getButtonIndexForAdUnit(adUnitId);
                // Each completed view asks for one coin, typed as "U_Ads-" plus the unit id, for
                // example "U_Ads-AdsCon01".
                String currentGold = "1";
                String AdsName = "U_Ads";
                addcoin(currentGold, AdsName+"-"+adUnitId);
                Log.e("UnityAdsExample", "Shovoin load ad for " + adUnitId + (buttonIndex + 1));
            }
            // Runs for every completion state, so the button is usable again whether or not a coin
            // was granted.
            rewardedButtons[getButtonIndexForAdUnit(adUnitId)].setEnabled(true);
            rewardedButtons[getButtonIndexForAdUnit(adUnitId)].setBackgroundResource(R.drawable.dashbtn);
        }
    };


    /**
     * Posts a coin credit asynchronously through enqueue. The user is identified by username,
     * phone and pass from "UserData", plus the app version name. A reply with status "success"
     * carries the new total, which is cached and shown. Any other status shows the server's
     * message, and HTTP or network failures show a toast.
     */
    public void addcoin(String coin,String AdsName)
    {
        ApiService apiService = RetrofitClient.getApiService();

        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String username = prefs.getString("username", null);
        String mobile = prefs.getString("phone", null);
        String password = prefs.getString("pass", null);
        String app_version = AppVersionUtil.getVersionName(RewardCoinActivity.this);

        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("username", username);
        requestBody.put("phone", mobile);
        requestBody.put("password", password);
        requestBody.put("new_coin", coin);
        requestBody.put("type_new_coin", AdsName);
        requestBody.put("app_version", app_version);

        Call<TotalCoinResponse> call = apiService.getSubTotalCoin(requestBody);

        call.enqueue(new Callback<TotalCoinResponse>() {
            @Override
            public void onResponse(Call<TotalCoinResponse> call, Response<TotalCoinResponse> response) {
                // A non-2xx code or an empty body goes to the else branch with the HTTP status
                // message.
                if (response.isSuccessful() && response.body() != null) {
                    TotalCoinResponse data = response.body();

                    if ("success".equals(data.getStatus())) {
                        String total_coin = data.getTotal_coin();
                        // Caching before display lets the next opening of this screen show the
                        // same total without a request.
                        saveUserAllData(total_coin);
                        Totalcoin.setText(total_coin + " Coin");
                    } else {
                        Toast.makeText(RewardCoinActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(RewardCoinActivity.this, "Response Error: " + response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<TotalCoinResponse> call, Throwable t) {
                Toast.makeText(RewardCoinActivity.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void saveUserAllData(String total_coin) {

        // apply writes in the background and replaces any earlier total under the same key.
        SharedPreferences preferences = getSharedPreferences("UserAllData", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("total_coin", total_coin);

        editor.apply();
    }

    // helper method to identify the correct Button that was clicked
    private int getButtonIndexForAdUnit(String adUnitId) {
        if (adUnitId.equals(adUnitIds[0])) return 0;
        if (adUnitId.equals(adUnitIds[1])) return 1;
        if (adUnitId.equals(adUnitIds[2])) return 2;
        return -1;
    }


    @Override
    public void onBackPressed()
    {
        // Dashboard is started first, then super.onBackPressed closes this activity.
        Intent i=new Intent(RewardCoinActivity.this,Dashboard.class);
        startActivity(i);
        super.onBackPressed();
    }

}
