// Stand-in for the Vungle SDK's Vungle entry point: a plain local replacement, not the real SDK.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static volatile boolean initialized;
    private static final Set<String> loadedPlacements = Collections.synchronizedSet(new HashSet<String>());

    private Vungle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The app id and context are ignored and init always succeeds, unlike the real SDK, which can
     * report onError.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    if (callback != null) {
                        callback.onError(placementId, new VungleException("Vungle is not initialized"));
                    }
                    return;
                }
                loadedPlacements.add(placementId);
                if (callback != null) {
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    /** The config is accepted and ignored; the app passes null. */
    public static void playAd(final String placementId, Object config, final PlayAdCallback callback) {
        final boolean wasLoaded = loadedPlacements.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (!wasLoaded) {
                    callback.onError(placementId, new VungleException("No ad loaded for placement " + placementId));
                    return;
                }
                // No ad plays: a loaded placement gets start, viewed and both end calls at once,
                // marked completed with no click, and never onAdRewarded.
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            }
        });
    }
}
