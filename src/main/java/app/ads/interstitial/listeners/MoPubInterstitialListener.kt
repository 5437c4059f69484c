/*
 * Sends MoPub dismissals to onAdClosed and failures to onAdFailed for the bound handler.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class MoPubInterstitialListener(val handler: InterstitialAdHandler) : MoPubBaseListener() {
    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        ActivityUtils.log("MoPub Interstitial onInterstitialDismissed() interstitial = $interstitial")

        InterstitialAdHandler.onAdClosed(handler)
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
        ActivityUtils.log("MoPub Interstitial onInterstitialFailed() interstitial = $interstitial, errorCode = $errorCode")

        // Unlike the other networks' listeners, this one passes the real error code on, and that
        // code may itself be null if MoPub supplies none.
        InterstitialAdHandler.onAdFailed(handler, errorCode)
    }
}
