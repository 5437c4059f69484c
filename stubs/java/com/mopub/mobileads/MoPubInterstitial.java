// Stand-in for the MoPub SDK's MoPubInterstitial: a plain local replacement, not the real SDK.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private volatile boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        final InterstitialAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each load succeeds here with no request made, so onInterstitialFailed comes only
                // from show, unlike the real SDK, which fetches an ad and can report no fill.
                ready = true;
                if (target != null) {
                    target.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean show() {
        final InterstitialAdListener target = listener;
        final boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (wasReady) {
                    // No ad is displayed, and onInterstitialClicked is never called by this stub.
                    target.onInterstitialShown(MoPubInterstitial.this);
                    target.onInterstitialDismissed(MoPubInterstitial.this);
                } else {
                    target.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NETWORK_INVALID_STATE);
                }
            }
        });
        return wasReady;
    }

    @Override
    public String toString() {
        return "MoPubInterstitial(" + adUnitId + ")";
    }
}
