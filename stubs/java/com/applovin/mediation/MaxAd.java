// Stand-in for the AppLovin MAX SDK's MaxAd: a plain local replacement, not the real SDK.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd(" + adUnitId + ")";
    }
}
