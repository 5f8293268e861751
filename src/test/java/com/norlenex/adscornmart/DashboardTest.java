/*
 * Exercises Dashboard against the test backend: profile and balance display, feature buttons
 * driven by flags, the once-a-day notice fetch with its warning dialog, the side menu, and the
 * exit prompt. Most tests start from AppTest's registered, logged-in user so they reach the
 * backend; the rest preset the preference files and check behaviour with nothing fetched. Started
 * activities are read from Robolectric's queue of launched intents, and dialogs from its record of
 * shown dialogs.
 */
package com.norlenex.adscornmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Dashboard's jobs against the backend stand-in, with a logged-in user. */
public class DashboardTest extends AppTest {

    /**
     * Formats today plus the offset in days as yyyy-MM-dd, the form the tests write into
     * last_request_notice and pass to isExpired; an offset of -1 gives yesterday.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    private static String text(Dashboard dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next launch;
     * fromMenu relies on this across entries.
     */
    private static Intent next(Dashboard dashboard) {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void showsUserAndRefreshedBalanceAndFeatureButtons() throws Exception {
        String phone = loggedInUser();
        // Earning first sets the backend total to 40, so "40 Coin" below shows that the balance
        // was refreshed and cached.
        earn(40, "40");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals("Rahim", text(dashboard, R.id.userName));
        assertEquals(phone, text(dashboard, R.id.userPhone));
        assertEquals("40 Coin", text(dashboard, R.id.balanceAmount));
        // The welcome text is the notice string the splash stored in AppPrefs.
        assertEquals(prefs("AppPrefs").getString("notice", null), text(dashboard, R.id.welcomeText));
        assertTrue(dashboard.findViewById(R.id.watchAdsButton).isEnabled());
        assertTrue(dashboard.findViewById(R.id.playGamesButton).isEnabled());
    }

    @Test
    public void featureButtonIsOnlyEnabledByItsTrueFlag() {
        // Only the exact string "true" enables a button; "false" and a missing referral flag both
        // leave their buttons disabled.
        prefs("AppPrefs").edit().putString("watch_ads", "true").putString("play_game", "false").apply();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(dashboard.findViewById(R.id.watchAdsButton).isEnabled());
        assertFalse(dashboard.findViewById(R.id.playGamesButton).isEnabled());
        assertFalse(dashboard.findViewById(R.id.referralButton).isEnabled());
        // With no cached total, the balance reads "00 Coin".
        assertEquals("00 Coin", text(dashboard, R.id.balanceAmount));
    }

    @Test
    public void nonSuccessCoinReplyKeepsTheCachedTotal() throws Exception {
        // The backend refuses these credentials, so the coin reply is non-success, and the cached
        // 75 must survive both on screen and in UserAllData.
        prefs("UserData").edit().putString("username", "ACM9999").putString("pass", "wrong").apply();
        prefs("UserAllData").edit().putString("total_coin", "75").apply();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Nothing on screen changes when the reply arrives, so settle runs the looper for a fixed
        // time instead of waiting on a condition.
        settle();
        assertEquals("75 Coin", text(dashboard, R.id.balanceAmount));
        assertEquals("75", prefs("UserAllData").getString("total_coin", null));
    }

    @Test
    public void liveWebsiteNoticeRaisesTheWarningAndOpensItsPage() throws Exception {
        loggedInUser();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The freshly logged-in user has no fetch stamp, so notices are fetched now, and the live
        // website notice opens an alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(day(0), prefs("notice_prefs").getString("last_request_notice", null));
        ImageView bell = dashboard.findViewById(R.id.profileIcon);
        // The bell shows the active icon until the notice list is opened.
        assertEquals(R.drawable.active_notf, shadowOf(bell.getDrawable()).getCreatedFromResId());
        // The expired logout notice raises nothing: one dialog, the website's.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The alert's positive button opens the notice's page in a custom tab, which shows up here
        // as a VIEW intent carrying that page.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent tab = next(dashboard);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://app-site.example/payment-rules/", tab.getDataString());

        bell.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.noticeListView);
        // The list dialog holds three notices, and opening it resets the bell to the plain icon.
        assertEquals(3, list.getAdapter().getCount());
        TextView subject = list.getAdapter().getView(2, null, list).findViewById(R.id.tvNoticeSubject);
        assertEquals("New payment rules", subject.getText().toString());
        assertEquals(R.drawable.baseline_notifications_none_24, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noticesAreFetchedOnlyOnceADay() throws Exception {
        loggedInUser();
        // A stamp of today with an empty list must suppress the fetch, so "[]" is still stored
        // after the looper settles.
        prefs("notice_prefs").edit().putString("notices", "[]").putString("last_request_notice", day(0)).apply();
        Robolectric.buildActivity(Dashboard.class).setup();
        settle();
        assertEquals("[]", prefs("notice_prefs").getString("notices", null));

        // Moving the stamp back one day makes the next start fetch again and replace the empty
        // list.
        prefs("notice_prefs").edit().putString("last_request_notice", day(-1)).apply();
        Robolectric.buildActivity(Dashboard.class).setup();
        waitFor(() -> !"[]".equals(prefs("notice_prefs").getString("notices", null)));
    }

    @Test
    public void noticeExpiresOnlyAfterItsExpiryDay() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // A notice dated today is still live; only a day already past counts as expired, and a
        // date whose month is out of range is not treated as expired.
        assertFalse(dashboard.isExpired(day(0)));
        assertTrue(dashboard.isExpired(day(-1)));
        assertFalse(dashboard.isExpired("2024-13-01"));
    }

    @Test
    public void logoutNoticeLogsOutToSplash() throws Exception {
        loggedInUser();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Calls the warning path directly with the "logout" action; its positive button clears the
        // saved username and password, starts the splash and finishes Dashboard.
        dashboard.showWarningDialog(dashboard, "warning", "Session ended", "logout", "");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(prefs("UserData").getString("username", null));
        assertNull(prefs("UserData").getString("pass", null));
        assertEquals(SplashActivity.class.getName(), next(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void liveNoticeArrivingAfterTheScreenClosedRaisesNoDialog() throws Exception {
        loggedInUser();
        prefs("notice_prefs").edit().putString("notices", "[]").putString("last_request_notice", day(0)).apply();
        // The activity is driven all the way to destroyed before the fetch is sent, so the reply
        // must still save notices but show no dialog on the closed screen.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().pause().stop().destroy().get();
        dashboard.fetchAndSaveNotices(prefs("UserData").getString("username", null), "secret", dashboard);
        waitFor(() -> !"[]".equals(prefs("notice_prefs").getString("notices", null)));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Each call reopens the side menu from the notification icon and taps one entry; click idles
     * the looper so that posted actions run.
     */
    private static Intent fromMenu(Dashboard dashboard, int entry) {
        click(dashboard.findViewById(R.id.notificationIcon));
        click(ShadowDialog.getLatestDialog().findViewById(entry));
        return next(dashboard);
    }

    @Test
    public void sideMenuEntries() throws Exception {
        loggedInUser();
        prefs("notice_prefs").edit().putString("last_request_notice", day(0)).apply();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        fromMenu(dashboard, R.id.profile_button);
        // The profile entry only closes the menu; each of the other entries launches something,
        // read from the next started intent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PaymentActivity.class.getName(), fromMenu(dashboard, R.id.payment_button).getComponent().getClassName());
        // Invite launches a chooser, so the share intent and its text are unwrapped from
        // EXTRA_INTENT.
        Intent share = fromMenu(dashboard, R.id.invite_button).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download AdsConMart App"));
        assertEquals("https://m.me/examplepage", fromMenu(dashboard, R.id.help_support_button).getDataString());
        assertEquals("https://app-site.example/privacy-policy/", fromMenu(dashboard, R.id.privacy_policy_button).getDataString());
        // Logout is checked last because it returns to the splash and wipes the saved credentials.
        assertEquals(SplashActivity.class.getName(), fromMenu(dashboard, R.id.logout_button).getComponent().getClassName());
        assertNull(prefs("UserData").getString("username", null));
        assertNull(prefs("UserData").getString("pass", null));
    }

    @Test
    public void featureButtonsOpenTheirScreens() throws Exception {
        loggedInUser();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.watchAdsButton).performClick();
        assertEquals(RewardCoinActivity.class.getName(), next(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.referralButton).performClick();
        assertEquals(ReferralActivity.class.getName(), next(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.playGamesButton).performClick();
        assertEquals(GameActivity.class.getName(), next(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.microTaskButton).performClick();
        // The micro-task button launches nothing and only shows a toast.
        assertEquals("This Service Is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralAndGameScreensShowTheirPages() {
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        // The referral screen builds with a single content view; the game screen is checked by the
        // last URL its WebView loaded.
        assertEquals(1, ((android.view.ViewGroup) referral.findViewById(android.R.id.content)).getChildCount());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("https://app-site.example/games/",
                shadowOf((android.webkit.WebView) game.findViewById(R.id.myWebView)).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Back does not finish at once; only the dialog's positive button does.
        dashboard.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        click(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dashboard.isFinishing());
    }
}
