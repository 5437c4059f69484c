// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: a plain local replacement, not the real SDK.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private volatile boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final MaxAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (target != null) {
                    target.onAdLoaded(new MaxAd(adUnitId));
                }
            }
        });
    }

    public void showAd(String placement) {
        final MaxAdListener target = listener;
        final boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                MaxAd ad = new MaxAd(adUnitId);
                if (wasReady) {
                    target.onAdDisplayed(ad);
                    target.onAdHidden(ad);
                } else {
                    target.onAdDisplayFailed(ad, new MaxError("Ad is not ready"));
                }
            }
        });
    }
}
