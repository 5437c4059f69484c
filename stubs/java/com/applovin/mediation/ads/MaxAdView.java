// Stand-in for the AppLovin MAX SDK's MaxAdView banner: a plain local replacement, not the real SDK.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean loadAdCalled;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAdCalled = true;
    }

    public boolean isLoadAdCalled() {
        return loadAdCalled;
    }
}
