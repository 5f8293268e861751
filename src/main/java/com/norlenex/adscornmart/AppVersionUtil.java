package com.norlenex.adscornmart;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

    // The manifest's versionName, or null if the package can't be read
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
