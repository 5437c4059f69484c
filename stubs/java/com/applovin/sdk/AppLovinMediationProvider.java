// Stand-in for the AppLovin SDK's AppLovinMediationProvider: a plain local replacement, not the real SDK.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
