package com.norlenex.adscornmart;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabHelper {

    // Open the URL in a custom tab of the user's browser
    public static void openCustomTab(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
