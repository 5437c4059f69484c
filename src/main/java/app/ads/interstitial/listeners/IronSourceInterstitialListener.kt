/*
 * Forwards IronSource interstitial outcomes to the InterstitialAdHandler this listener was built
 * for. A close goes to onAdClosed, and both load and show failures go to onAdFailed. Each callback
 * logs first, then calls the handler's companion methods with this listener's handler.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.ironsource.mediationsdk.logger.IronSourceError
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler

class IronSourceInterstitialListener(val handler: InterstitialAdHandler) : IronSourceBaseListener() {
    override fun onInterstitialAdClosed() {
        ActivityUtils.log("IronSource interstitial onInterstitialAdClosed()", tag = "IronSourceInterstitialAdListener")

        InterstitialAdHandler.onAdClosed(handler)
    }

    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
        ActivityUtils.log(
            "IronSource interstitial onInterstitialAdLoadFailed(), error = $ironSourceError",
            tag = "IronSourceInterstitialAdListener"
        )

        // The IronSourceError only reaches the log; onAdFailed is passed null, so it sees no error
        // detail.
        InterstitialAdHandler.onAdFailed(handler, null)
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
        ActivityUtils.log(
            "IronSource interstitial onInterstitialAdShowFailed(), error = $ironSourceError",
            tag = "IronSourceInterstitialAdListener"
        )

        InterstitialAdHandler.onAdFailed(handler, null)
    }
}
