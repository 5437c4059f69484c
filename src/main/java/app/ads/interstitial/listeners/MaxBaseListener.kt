/*
 * Default AppLovin MAX listener callbacks for clicks, displays, loads and load failures, all of
 * which only log under a shared tag. A failed load therefore never reaches the handler through
 * this class; only the subclass's display-failure and hidden callbacks do.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

abstract class MaxBaseListener : MaxAdListener {
    override fun onAdClicked(ad: MaxAd?) {
        ActivityUtils.log("MAX interstitial onAdClicked() $ad", tag = "MaxInterstitialAdListener")
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        ActivityUtils.log("MAX interstitial onAdDisplayed() $ad", tag = "MaxInterstitialAdListener")
    }

    /**
     * error?.message keeps the log line printable when MAX passes a null error.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        ActivityUtils.log(
            "MAX interstitial onAdLoadFailed() $adUnitId | $error | ${error?.message}",
            tag = "MaxInterstitialAdListener"
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        ActivityUtils.log("MAX interstitial onAdLoaded() $ad", tag = "MaxInterstitialAdListener")
    }
}
