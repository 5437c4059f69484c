/*
 * Turns the two MAX interstitial events that end a show attempt into handler state changes: a
 * display failure becomes onAdFailed, and the ad being hidden becomes onAdClosed.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler

class MaxInterstitialListener(val handler: InterstitialAdHandler) : MaxBaseListener() {
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        ActivityUtils.log(
            "MAX interstitial onAdDisplayFailed() $ad | $error | ${error?.message}",
            tag = "MaxInterstitialAdListener"
        )

        // The MaxError is only logged; the handler receives null.
        InterstitialAdHandler.onAdFailed(handler, null)
    }

    override fun onAdHidden(ad: MaxAd?) {
        ActivityUtils.log("MAX interstitial onAdHidden() $ad", tag = "MaxInterstitialAdListener")

        InterstitialAdHandler.onAdClosed(handler)
    }
}
