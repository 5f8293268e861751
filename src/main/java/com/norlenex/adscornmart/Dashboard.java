/*
 * Runs the app's main screen. It reads the signed-in user's fields from the UserData preferences
 * and feature switches from AppPrefs, styles the four earning buttons and shows the cached coin
 * balance. onCreate starts two background Retrofit calls. The coin call writes total_coin to
 * UserAllData and then redraws the balance through SetCoinUp. The notice call caches the notice
 * list as JSON in notice_prefs and opens a dialog for each unexpired logout or show_website
 * notice. A side menu and a notice panel are built as dialogs on tap; the menu logout and a logout
 * notice both clear UserData, log an analytics event and return to SplashActivity.
 */
package com.norlenex.adscornmart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity {

    private TextView tvname,tvphone,Totalcoin;
    /**
     * Key in the notice_prefs file, not AppPrefs, that holds the yyyy-MM-dd day of the last
     * successful notice fetch; shouldFetchData reads it and fetchAndSaveNotices writes it.
     */
    private static final String LAST_REQUEST_DATE_KEY = "last_request_notice";
    private Button WatchAdsButton,ReferralButton,MicroTaskButton,gamebutton;
    private ImageView ProfileIcon,notificationIcon;
    /**
     * fetchAndSaveNotices overwrites both fields for each notice it loops over, so after a fetch
     * they hold the last notice's values; "none" is only the value before any fetch has run.
     */
    public String notice_action_content = "none",notice_action;
    /**
     * Assigned at the start of onCreate, before any click can happen, so both logout paths can log
     * through it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each value falls back to null, and id to -1, when user data was never saved or was
        // cleared by a logout; only username and pass are passed on, to the two API calls.
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        int id = prefs.getInt("id", -1);
        String name = prefs.getString("name", null);
        String phone = prefs.getString("phone", null);
        String email = prefs.getString("email", null);
        String age = prefs.getString("age", null);
        String address = prefs.getString("address", null);
        String username = prefs.getString("username", null);
        String userpass = prefs.getString("pass", null);

        // The call runs asynchronously; until it succeeds, the balance on screen is the cached
        // UserAllData value set at the end of onCreate.
        fetchTotalCoin(username, userpass);

        // The notice request is skipped when the stored fetch day equals today; the day is written
        // only after a successful response, so a failed fetch is tried again on the next launch.
        if (shouldFetchData()) {
            // Fetch data from API
            fetchAndSaveNotices(username, userpass, this);
        } else {
            Log.d("API_SKIP", "Data already fetched today. Skipping API call.");
        }

        // This class only reads AppPrefs; of the values loaded here, notice and the four feature
        // switches drive the screen.
        SharedPreferences appprefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        String apid = appprefs.getString("id", null);
        String app_version = appprefs.getString("app_version", null);
        String notice = appprefs.getString("notice", null);
        String watch_ads = appprefs.getString("watch_ads", null);
        String play_game = appprefs.getString("play_game", null);
        String micro_task = appprefs.getString("micro_task", null);
        String referal = appprefs.getString("referal", null);
        String payment_note = appprefs.getString("payment_note", null);
        String coin_rate = appprefs.getString("coin_rate", null);
        String req_pay = appprefs.getString("req_pay", null);
        String req_pay_msg = appprefs.getString("req_pay_msg", null);
        String rec_card_msg = appprefs.getString("rec_card_msg", null);
        String rec_card = appprefs.getString("rec_card", null);
        String referal_claim = appprefs.getString("referal_claim", null);
        String last_edit_time = appprefs.getString("last_edit_time", null);
        String edit_by = appprefs.getString("edit_by", null);
        String ip_add = appprefs.getString("ip_add", null);


        TextView welcomeTextView = findViewById(R.id.welcomeText);
        // A null notice falls back to the fixed welcome text; both branches call setSelected(true)
        // because a marquee scrolls only while its view is selected.
        if (notice != null) {
            // Update the TextView with the fetched notice text
            welcomeTextView.setText(notice);
            welcomeTextView.setSelected(true); // Ensure marquee effect
        } else {
            welcomeTextView.setText("Welcome To AdsCon Mart.. Thanks For Using Our Service");
            welcomeTextView.setSelected(true);
        }

        WatchAdsButton = findViewById(R.id.watchAdsButton);
        String text1 = "  Watch Ads\n";
        String text2 = "   Earn By Watching Ads";

        // setStyledText splits the label at the end of text1, giving a bold title line and a grey
        // subtitle line.
        setStyledText(WatchAdsButton, text1, text2);

        // Objects.equals treats a missing (null) switch as off, so the button is enabled only for
        // the exact string "true"; any other text, such as "TRUE" or "1", disables it.
        if(Objects.equals(watch_ads, "true")) {
            WatchAdsButton.setEnabled(true);
        }else {
            WatchAdsButton.setEnabled(false);
        }

        ReferralButton = findViewById(R.id.referralButton);
        String ref_text1 = "  Referral Programme\n";
        String ref_text2 = "   Earn By Referring Others";

        setStyledText(ReferralButton, ref_text1, ref_text2);

        if(Objects.equals(referal, "true")) {
            ReferralButton.setEnabled(true);
        }else {
            ReferralButton.setEnabled(false);
        }

        MicroTaskButton = findViewById(R.id.microTaskButton);
        String task_text1 = "  Micro Task Completion\n";
        String task_text2 = "   Earn By Completing Micro Works";

        setStyledText(MicroTaskButton, task_text1, task_text2);

        // The switch can enable this button, but its click handler below only shows a
        // not-available toast.
        if(Objects.equals(micro_task, "true")) {
            MicroTaskButton.setEnabled(true);
        }else {
            MicroTaskButton.setEnabled(false);
        }

        gamebutton = findViewById(R.id.playGamesButton);
        String game_text1 = "  Play Games\n";
        String game_text2 = "   Earn By Playing Games";

        setStyledText(gamebutton, game_text1, game_text2);

        if(Objects.equals(play_game, "true")) {
            gamebutton.setEnabled(true);
        }else {
            gamebutton.setEnabled(false);
        }

        tvname = findViewById(R.id.userName);
        // setText(null) shows an empty view, so after a logout the name and phone are blank.
        tvname.setText(name);

        tvphone = findViewById(R.id.userPhone);
        tvphone.setText(phone);

        ProfileIcon = findViewById(R.id.profileIcon);
        notificationIcon = findViewById(R.id.notificationIcon);

        // Open RewardCoinActivity on button click
        WatchAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, RewardCoinActivity.class);
                startActivity(intent);
            }
        });

        MicroTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Dashboard.this, "This Service Is Not Available", Toast.LENGTH_SHORT).show();
            }
        });

        ReferralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, ReferralActivity.class);
                startActivity(intent);
            }
        });

        gamebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, GameActivity.class);
                startActivity(intent);
            }
        });

        // Despite its field name, this icon opens the notice panel; the tap also resets the icon
        // that fetchAndSaveNotices switches to the active state when it shows a notice dialog.
        ProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNotification(Dashboard.this);
                ProfileIcon.setImageResource(R.drawable.baseline_notifications_none_24); //back to normal icon
            }
        });

        // This icon opens the side menu built by showFullScreenDialog.
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreenDialog();
            }
        });

        // Retrieve the SharedPreferences instance
        SharedPreferences settings = getSharedPreferences("UserAllData", MODE_PRIVATE);
        // Get the total_coin value
        String total_coin = settings.getString("total_coin", null);
        Totalcoin = findViewById(R.id.balanceAmount);
        // A missing or empty balance shows "00 Coin"; any stored text is shown unchanged followed
        // by " Coin". SetCoinUp repeats this rule after the coin call saves a new value.
        if (total_coin == null || total_coin.isEmpty()) {
            Totalcoin.setText("00" + " Coin");
        }else{
            Totalcoin.setText(total_coin + " Coin");
        }
    }

    /**
     * Builds the full-screen notice panel from the notices that fetchAndSaveNotices cached in
     * notice_prefs. The finishing/destroyed check keeps the dialog from being attached to an
     * activity that is going away.
     */
    private void ShowNotification(Context context) {
        if (!isFinishing() && !isDestroyed()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.notification);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.END | Gravity.TOP;
                window.setAttributes(params);

                // Enable slide-in/slide-out animation
                window.setWindowAnimations(R.style.NotificationAnimation);

                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
            }

            ListView noticeListView = dialog.findViewById(R.id.noticeListView);

            SharedPreferences sharedPreferences = context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE);
            String notices= sharedPreferences.getString("notices", null);

            // A TypeToken is needed so that Gson rebuilds the cached JSON as a list of Notice
            // objects, not as generic maps.
            if (notices != null) {
                Gson gson = new Gson();
                Type noticeListType = new TypeToken<List<Notice>>() {}.getType();
                List<Notice> noticeList = gson.fromJson(notices, noticeListType);

                NoticeAdapter adapter = new NoticeAdapter(context, noticeList);
                noticeListView.setAdapter(adapter);
            } else {
                // Get the SharedPreferences instance
                SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
                String username = prefs.getString("username", null);
                String userpass = prefs.getString("pass", null);
                // With no cache, the fetch runs in the background and this dialog opens without an
                // adapter, so its list stays empty; the saved notices appear the next time the
                // panel opens, and the fetch can also raise notice dialogs.
                fetchAndSaveNotices(username, userpass, this);
            }

            dialog.show();
        }
    }

    /**
     * True when no fetch day is stored or the stored day differs from today.
     */
    private boolean shouldFetchData() {
        String currentDate = getCurrentDate();
        SharedPreferences prefs = getSharedPreferences("notice_prefs", MODE_PRIVATE);
        String lastRequestDate = prefs.getString(LAST_REQUEST_DATE_KEY, null);

        // Both sides are yyyy-MM-dd strings in the default time zone, so the answer changes at
        // local midnight: a day saved earlier today matches and gives false, and the same stored
        // value gives true after midnight.
        return lastRequestDate == null || !lastRequestDate.equals(currentDate);
    }

    /**
     * Returns today's local day as a yyyy-MM-dd string, the same form that is saved under
     * LAST_REQUEST_DATE_KEY.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    /**
     * Redraws the balance from UserAllData instead of taking a value, so the new balance must be
     * saved first; Totalcoin must already be assigned, which onCreate does near its end.
     */
    public void SetCoinUp(){
        // Retrieve the SharedPreferences instance
        SharedPreferences settings = getSharedPreferences("UserAllData", MODE_PRIVATE);
        // Get the total_coin value
        String total_coin = settings.getString("total_coin", null);
        if (total_coin == null || total_coin.isEmpty()) {
            Totalcoin.setText("00" + " Coin");
        }else{
            Totalcoin.setText(total_coin + " Coin");
        }
    }

    /**
     * Spans over [0, bigText.length()) make the title bold, black and 20 density-independent
     * pixels; spans from there to the end make the subtitle grey and 14. For "  Watch Ads\n" (12
     * chars) and "   Earn By Watching Ads" (23 chars), the title covers 0–12 and the subtitle
     * covers 12–35.
     */
    private void setStyledText(Button button, String bigText, String smallText) {
        SpannableString spannableString = new SpannableString(bigText + smallText);

        // Apply bold style to the bigger text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, bigText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, bigText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, bigText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply smaller size style to the smaller text
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), bigText.length(), (bigText + smallText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), bigText.length(), (bigText + smallText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the styled text to the button
        button.setText(spannableString);
    }

    // Show side menu dialog
    private void showFullScreenDialog() {
        // Create a new Dialog instance
        Dialog dialog = new Dialog(this);
        // The window fills the height, wraps its width and sits at the top end, so the menu shows
        // as a side panel that slides in with DialogAnimation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.menubar);

        // Customize dialog size and position
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.END | Gravity.TOP;  // Position the dialog at the top right
            window.setAttributes(params);

            // Apply slide-in animation
            window.setWindowAnimations(R.style.DialogAnimation);

            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
        }

        // Menu button references
        Button btnProfile = dialog.findViewById(R.id.profile_button);
        Button btnPayment = dialog.findViewById(R.id.payment_button);
        Button btnInvite = dialog.findViewById(R.id.invite_button);
        Button btnHelpSupport = dialog.findViewById(R.id.help_support_button);
        Button btnPrivacyPolicy = dialog.findViewById(R.id.privacy_policy_button);
        // All six ids must exist in the menubar layout; otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        Button btnLogout = dialog.findViewById(R.id.logout_button);

        // Set click listeners for each button
        btnProfile.setOnClickListener(v -> {
            // The profile entry only closes the menu.
            dialog.dismiss();
        });

        btnPayment.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Dashboard.this, PaymentActivity.class);
            startActivity(intent);
        });

        // Sharing leaves the menu open; the chooser lets the user pick the app that receives the
        // text.
        btnInvite.setOnClickListener(v -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download AdsConMart App And Start Earning Today! https://www.app-site.example/download");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        });

        btnHelpSupport.setOnClickListener(v -> {
            // Open the support page in Messenger
            Uri uri = Uri.parse("https://m.me/examplepage");
            // The same URI serves both paths: first in an intent limited to one package, then, if
            // no activity resolves it, in a plain view intent that any handler can take.
            Intent messengerIntent = new Intent(Intent.ACTION_VIEW, uri);
            messengerIntent.setPackage("com.facebook.orca"); // Ensure this opens in Messenger

            // Check if Messenger is installed
            if (messengerIntent.resolveActivity(getPackageManager()) != null) {
                // Start in a new, cleared task on Android 12+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(messengerIntent);
            } else {
                // If Messenger is not installed, open in a browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Start in a new, cleared task on Android 12+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(browserIntent);
            }
            // The menu is closed after either launch.
            dialog.dismiss();
        });

        btnPrivacyPolicy.setOnClickListener(v -> {
            CustomTabHelper.openCustomTab(this, "https://app-site.example/privacy-policy/");
            dialog.dismiss();
        });

        btnLogout.setOnClickListener(v -> {
            // Retrieve user data from SharedPreferences
            SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
            String name = prefs.getString("name", null);
            String phone = prefs.getString("phone", null);
            String email = prefs.getString("email", null);
            String username = prefs.getString("username", null);

            // The user's details are read before saveUserData clears them, because the event needs
            // them; "Manual" separates this event from the "SystemAuto" logout that
            // performNoticeAction logs.
            Bundle Logout = new Bundle();
            Logout.putString("method", "Manual");
            Logout.putString("UserName", name);
            Logout.putString("UserCode", username);
            Logout.putString("Phone", phone);
            Logout.putString("Email", email);

            mFirebaseAnalytics.logEvent("logout", Logout);
            // Clear user data and redirect to Splash Screen
            saveUserData(0, null, null, null, null, null, null);
            // finish() removes the dashboard, so Back from the splash screen does not return to a
            // logged-out dashboard.
            Intent intent = new Intent(Dashboard.this, SplashActivity.class);
            startActivity(intent);
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    // Save user data to SharedPreferences
    private void saveUserData(int id, String name, String phone, String email, String age, String address, String username) {
        // Both logout paths call this with zero and nulls: putString with null removes each key,
        // id becomes 0, and pass is removed explicitly because it has no parameter.
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("id", id);
        editor.putString("name", name);
        editor.putString("phone", phone);
        editor.putString("email", email);
        editor.putString("age", age);
        editor.putString("address", address);
        editor.putString("username", username);
        editor.remove("pass");
        editor.apply();
    }

    /**
     * Posts the stored credentials to the coin endpoint. A body with status "success" saves
     * total_coin and redraws the balance, any other status leaves the screen unchanged, and an
     * HTTP error or a network failure shows a short toast.
     */
    public void fetchTotalCoin(String username, String userPass) {
        ApiService apiService = RetrofitClient.getApiService();

        // Create a map to pass the username and password
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", userPass);

        Call<TotalCoinResponse> call = apiService.getTotalCoin(params);
        call.enqueue(new Callback<TotalCoinResponse>() {
            @Override
            public void onResponse(Call<TotalCoinResponse> call, Response<TotalCoinResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TotalCoinResponse responseData = response.body();

                    if ("success".equals(responseData.getStatus())) {
                        // Extract data
                        String total_coin = responseData.getTotal_coin();
                        // The save must come before SetCoinUp because SetCoinUp reads the balance
                        // back from UserAllData; apply() updates the in-memory preferences at
                        // once, so that read sees the new value.
                        saveUserAllData(total_coin);
                        SetCoinUp();
                    } else {
                        String errorMsg = responseData.getMessage();
                    }
                } else {
                    // Handle response error
                    Toast.makeText(Dashboard.this, "Response Error: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TotalCoinResponse> call, Throwable t) {
                // Handle network failure
                Toast.makeText(Dashboard.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the balance as text, exactly as the server sent it; a null value removes the key,
     * which then shows as "00 Coin".
     */
    private void saveUserAllData(String totalcoin) {
        SharedPreferences prefs = getSharedPreferences("UserAllData", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("total_coin", totalcoin);
        editor.apply();
    }

    // Retrieve user data from SharedPreferences
    private void getUserData() {
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        int id = prefs.getInt("id", -1);
        String name = prefs.getString("name", null);
        String phone = prefs.getString("phone", null);
        String email = prefs.getString("email", null);
        String age = prefs.getString("age", null);
        String address = prefs.getString("address", null);
        String username = prefs.getString("username", null);
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation instead of leaving at once; Yes finishes the activity and No
        // only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Exit App")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // Method to fetch and save data
    public void fetchAndSaveNotices(String username, String password, Context context) {
        // A successful, non-null response overwrites the cached notice JSON and stamps today's
        // date, and shouldFetchData and the notice panel both depend on these; a failure is
        // ignored and leaves the old cache and date in place.
        ApiService apiService = RetrofitClient.getApiService();

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);

        // Make the API call
        Call<List<Notice>> call = apiService.getNotices(params);
        call.enqueue(new Callback<List<Notice>>() {
            @Override
            public void onResponse(Call<List<Notice>> call, Response<List<Notice>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Notice> noticeList = response.body();

                    // Save the response to SharedPreferences
                    SharedPreferences.Editor editor = context.getSharedPreferences("notice_prefs", MODE_PRIVATE).edit();

                    Gson gson = new Gson();
                    String noticejson = gson.toJson(noticeList);
                    editor.putString("notices", noticejson);
                    editor.putString(LAST_REQUEST_DATE_KEY, getCurrentDate());
                    editor.apply();
                    // Handle the successful response
                    for (Notice notice : noticeList) {
                        String subject = notice.getSubject();
                        String body = notice.getNotice_body();
                        String action_content = notice.getNotice_action_content();
                        String action = notice.getNotice_action();
                        String type = notice.getNotice_type();
                        String expiredate = notice.getNotice_expire_date();

                        // After the loop, these fields describe the last notice in the list,
                        // whatever its action.
                        notice_action = action;
                        notice_action_content = action_content;

                        // Only logout and show_website notices raise a dialog, and each unexpired
                        // one gets its own dialog, so two such notices stack two dialogs.
                        if (Objects.equals(notice_action, "logout") || Objects.equals(notice_action, "show_website")) {
                            // The lifecycle check is needed because the response can arrive after
                            // the activity has started finishing, when a new dialog can no longer
                            // be shown on it.
                            if(!isExpired(expiredate) && !isFinishing() && !isDestroyed()) {
                                ProfileIcon.setImageResource(R.drawable.active_notf); // show active notification icon
                                showWarningDialog(Dashboard.this, type, subject, action, action_content);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Notice>> call, Throwable t) {
            }
        });
    }

    /**
     * Parses the date strictly, since setLenient(false) rejects values such as month 13, and
     * compares it with today's midnight. after() is strict: for an expire day D the check is false
     * on D and true from D+1. Any parse failure, including a null string or another format,
     * returns false, so that notice is treated as still active.
     */
    public boolean isExpired(String dateString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setLenient(false);
            Date expirationDate = dateFormat.parse(dateString);

            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            return today.getTime().after(expirationDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a non-cancelable alert, so Back and outside taps do not close it and OK is the only
     * way out. The title is "Warning!" only for type "warning" and "Notice" otherwise, including
     * for null; the message parameter receives the notice subject.
     */
    public void showWarningDialog(Context context,String type, String message, String action, String action_content) {
        String title = Objects.equals(type, "warning") ? "Warning!" : "Notice";

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage("Message: " + message + "\n Action: " + action)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "show_website" opens action_content as a URL. "logout" goes through
                        // performNoticeAction; any other action only closes the dialog.
                        if (Objects.equals(action, "show_website")) {
                            CustomTabHelper.openCustomTab(Dashboard.this, action_content);
                        }else if(Objects.equals(action, "logout")) {
                            performNoticeAction(action, action_content);
                        }
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Perform a notice action: log the user out or open a website
    private void performNoticeAction(String action,String action_content) {

        // A logout here logs a "SystemAuto" event, clears UserData through saveUserData, opens
        // SplashActivity and finishes the dashboard, the same steps as the menu logout;
        // show_website opens action_content in a custom tab.
        if (Objects.equals(action, "logout")) {
            SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
            String name = prefs.getString("name", null);
            String phone = prefs.getString("phone", null);
            String email = prefs.getString("email", null);
            String username = prefs.getString("username", null);

            Bundle Logout = new Bundle();
            Logout.putString("method", "SystemAuto");
            Logout.putString("UserName", name);
            Logout.putString("UserCode", username);
            Logout.putString("Phone", phone);
            Logout.putString("Email", email);

            mFirebaseAnalytics.logEvent("logout", Logout);
            saveUserData(0, null, null, null, null, null, null);
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }else if (Objects.equals(action, "show_website")) {
            CustomTabHelper.openCustomTab(this, action_content);
        }
    }
}
