/*
 * Shared Vungle base implementing both the load and play callback interfaces. Every method here
 * only logs under one tag and changes no handler state. The subclass supplies onAdLoad, onError
 * and the single-argument onAdEnd, which are the callbacks that drive the handler.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback

abstract class VungleBaseListener : LoadAdCallback, PlayAdCallback {
    override fun creativeId(creativeId: String?) {
        ActivityUtils.log("Vungle Interstitial creativeId() creativeId = $creativeId", tag = "VungleInterstitialAdListener")
    }

    override fun onAdClick(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdClick() placementId = $placementId", tag = "VungleInterstitialAdListener")
    }

    /**
     * This three-argument onAdEnd only logs; the subclass's single-argument overload is what
     * reports the close to the handler.
     */
    override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
        ActivityUtils.log(
            "Vungle Interstitial onAdEnd() placementId = $placementId, completed = $completed, isCTAClicked = $isCTAClicked",
            tag = "VungleInterstitialAdListener"
        )
    }

    override fun onAdLeftApplication(placementId: String?) {
        ActivityUtils.log(
            "Vungle Interstitial onAdLeftApplication() placementId = $placementId",
            tag = "VungleInterstitialAdListener"
        )
    }

    /**
     * Reward events are logged and otherwise ignored.
     */
    override fun onAdRewarded(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdRewarded() placementId = $placementId", tag = "VungleInterstitialAdListener")
    }

    override fun onAdStart(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdStart() placementId = $placementId", tag = "VungleInterstitialAdListener")
    }

    override fun onAdViewed(placementId: String?) {
        ActivityUtils.log("Vungle Interstitial onAdViewed() placementId = $placementId", tag = "VungleInterstitialAdListener")
    }
}
