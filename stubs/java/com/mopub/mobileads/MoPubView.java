// Stand-in for the MoPub SDK's MoPubView banner: a plain local replacement, not the real SDK.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private boolean loadAdCalled;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only records the call; no banner is requested or shown, unlike the real view.
     */
    public void loadAd() {
        if (!destroyed) {
            loadAdCalled = true;
        }
    }

    public boolean isLoadAdCalled() {
        return loadAdCalled;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
