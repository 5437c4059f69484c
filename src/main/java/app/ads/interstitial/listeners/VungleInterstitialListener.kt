/*
 * Connects Vungle callbacks to an InterstitialAdHandler: the end of an ad closes it through
 * onAdClosed, and an error clears isShowing before reporting onAdFailed with no error detail.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.vungle.warren.error.VungleException

class VungleInterstitialListener(val handler: InterstitialAdHandler) : VungleBaseListener() {
    override fun onAdEnd(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdEnd() placementId = $placementId", tag = "VungleInterstitialAdListener")

        InterstitialAdHandler.onAdClosed(handler)
    }

    override fun onAdLoad(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdLoad() placementId = $placementId", tag = "VungleInterstitialAdListener")

        handler.isShowing.set(true)
    }

    /**
     * onError belongs to both the load and the play interfaces, so this one method handles
     * failures from either stage.
     */
    override fun onError(placementId: String?, exception: VungleException?) {
        ActivityUtils.log(
            "Vungle Interstitial onError() placementId = $placementId, message = ${exception?.message}",
            tag = "VungleInterstitialAdListener"
        )

        handler.isShowing.set(false)
        InterstitialAdHandler.onAdFailed(handler, null)
    }
}
