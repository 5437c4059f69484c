package app.ads.interstitial.listeners

import app.utils.ActivityUtils
import com.ironsource.mediationsdk.logger.IronSourceError
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler

/**
 * Unlike the Unity and Vungle listeners, this changes no handler flag. Only close and failure are
 * forwarded.
 */
class IronSourceInterstitialListener(val handler: InterstitialAdHandler) : IronSourceBaseListener() {
    override fun onInterstitialAdClosed() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdClosed()", tag = "IronSourceInterstitialAdListener")

        handler.onAdClosed()
    }

    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
        ActivityUtils.log(
            "IronSource interstitial onInterstitialAdLoadFailed(), error = $ironSourceError",
            tag = "IronSourceInterstitialAdListener"
        )

        // Load and show failures reach the handler identically, with no MoPub error code. The
        // IronSourceError survives only in the log.
        handler.onMoPubAdFailed(null)
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
        ActivityUtils.log(
            "IronSource interstitial onInterstitialAdShowFailed(), error = $ironSourceError",
            tag = "IronSourceInterstitialAdListener"
        )

        handler.onMoPubAdFailed(null)
    }
}
