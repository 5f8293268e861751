// Stand-in for the Unity Ads SDK, which no registry here serves: an ad service is not rebuilt.
// Initialising completes, every ad unit loads, and showing an ad completes as watched; each
// answer reaches its listener on the main thread, as the SDK's do.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    public enum UnityAdsInitializationError {}

    public enum UnityAdsLoadError {}

    public enum UnityAdsShowError {}

    public enum UnityAdsShowCompletionState { COMPLETED }

    private UnityAds() {}

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        post(() -> {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
