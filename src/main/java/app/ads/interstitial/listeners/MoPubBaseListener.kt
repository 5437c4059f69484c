/*
 * Logging-only defaults for MoPub interstitial click, load and shown events. These log without a
 * tag argument, unlike the other networks' listeners, and dismissal and failure are left to the
 * subclass.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.mopub.mobileads.MoPubInterstitial

abstract class MoPubBaseListener : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        ActivityUtils.log("MoPub Interstitial onInterstitialClicked() interstitial = $interstitial")
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        ActivityUtils.log("MoPub Interstitial onInterstitialLoaded() interstitial = $interstitial")
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        ActivityUtils.log("MoPub Interstitial onInterstitialShown() interstitial = $interstitial")
    }
}
