// Stand-in for the IronSource SDK's IronSource entry point: a plain local replacement, not the real SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT {
        OFFERWALL,
        INTERSTITIAL,
        REWARDED_VIDEO,
        BANNER
    }

    private static volatile boolean initialized;
    private static volatile boolean interstitialReady;
    private static volatile Activity resumedActivity;
    private static volatile InterstitialListener interstitialListener;

    private IronSource() {
    }

    /**
     * Only sets a flag. The app key and ad units are ignored and nothing is requested, unlike the
     * real SDK, which starts its network initialization here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    /** For tests: the activity last reported by onResume and not yet paused, or null. */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        final InterstitialListener target = interstitialListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    if (target != null) {
                        target.onInterstitialAdLoadFailed(new IronSourceError(1, "IronSource is not initialized"));
                    }
                    return;
                }
                // Every load after init succeeds here without fetching an ad, unlike the real SDK,
                // where a load can fail for lack of an ad to fill it.
                interstitialReady = true;
                if (target != null) {
                    target.onInterstitialAdReady();
                }
            }
        });
    }

    public static void showInterstitial() {
        final InterstitialListener target = interstitialListener;
        final boolean wasReady = interstitialReady;
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (wasReady) {
                    target.onInterstitialAdOpened();
                    target.onInterstitialAdShowSucceeded();
                    target.onInterstitialAdClosed();
                } else {
                    target.onInterstitialAdShowFailed(new IronSourceError(2, "No interstitial ad is ready"));
                }
            }
        });
    }
}
