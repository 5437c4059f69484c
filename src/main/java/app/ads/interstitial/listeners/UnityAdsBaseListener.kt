/*
 * One base class serves both the Unity Ads load and show listener interfaces. It supplies only
 * logging for click and show-start, leaving the loaded, load-failure, show-complete and
 * show-failure callbacks to the subclass.
 */
package app.ads.interstitial.listeners

import app.util.ActivityUtils
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener

abstract class UnityAdsBaseListener : IUnityAdsLoadListener, IUnityAdsShowListener {
    override fun onUnityAdsShowClick(placementId: String?) {
        ActivityUtils.log("UnityAds interstitial onUnityAdsShowClick($placementId)", tag = "UnityAdsInterstitialAdListener")
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        ActivityUtils.log("UnityAds interstitial onUnityAdsShowStart($placementId)", tag = "UnityAdsInterstitialAdListener")
    }
}
