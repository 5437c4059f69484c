/*
 * Reports Unity Ads load and show results to an InterstitialAdHandler, touching both its isLoading
 * flag and its companion callbacks. Load failures and show failures clear isLoading before calling
 * onAdFailed, while a finished show goes to onAdClosed.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.unity3d.ads.UnityAds

class UnityAdsInterstitialListener(val handler: InterstitialAdHandler) : UnityAdsBaseListener() {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        ActivityUtils.log("UnityAds interstitial onUnityAdsAdLoaded($placementId)", tag = "UnityAdsInterstitialAdListener")

        handler.isLoading.set(true)
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        ActivityUtils.log(
            "UnityAds interstitial onUnityAdsFailedToLoad($placementId, $error, $message)",
            tag = "UnityAdsInterstitialAdListener"
        )

        // The flag is cleared first, so it is already false when onAdFailed runs.
        handler.isLoading.set(false)
        InterstitialAdHandler.onAdFailed(handler, null)
    }

    /**
     * The completion state is only logged, so skipped and completed shows are both treated as a
     * close.
     */
    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        ActivityUtils.log(
            "UnityAds interstitial onUnityAdsShowComplete($placementId, $state)",
            tag = "UnityAdsInterstitialAdListener"
        )

        InterstitialAdHandler.onAdClosed(handler)
    }

    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        ActivityUtils.log(
            "UnityAds interstitial onUnityAdsShowFailure($placementId, $error, $message)",
            tag = "UnityAdsInterstitialAdListener"
        )

        // Cleared here just as on a load failure, so a failed show also leaves isLoading false
        // before onAdFailed runs.
        handler.isLoading.set(false)
        InterstitialAdHandler.onAdFailed(handler, null)
    }
}
