/*
 * Gives IronSource interstitial listeners default click, open, ready and show-succeeded callbacks
 * that only write a log line under one shared tag; the subclass supplies the close and failure
 * callbacks, which change ad state.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.ironsource.mediationsdk.sdk.InterstitialListener

abstract class IronSourceBaseListener : InterstitialListener {
    override fun onInterstitialAdClicked() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdClicked()", tag = "IronSourceInterstitialAdListener")
    }

    override fun onInterstitialAdOpened() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdOpened()", tag = "IronSourceInterstitialAdListener")
    }

    /**
     * Readiness is only logged, so this class never tells the handler that an ad loaded.
     */
    override fun onInterstitialAdReady() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdReady()", tag = "IronSourceInterstitialAdListener")
    }

    override fun onInterstitialAdShowSucceeded() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdShowSucceeded()", tag = "IronSourceInterstitialAdListener")
    }
}
