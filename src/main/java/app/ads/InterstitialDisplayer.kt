/*
 * Picks the ad network from AppConfig.adMode and starts that network's initializer. The
 * interstitial, wrapped in the matching network-specific display class, is passed as the
 * completion callback.
 */
package app.ads

import android.app.Activity
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.ad.IronSourceSafeDisplayInterstitial
import com.fensavo.android.fram.presentation.ad.MaxSafeDisplayInterstitial
import com.fensavo.android.fram.presentation.ad.MoPubSafeDisplayInterstitial
import com.fensavo.android.fram.presentation.ad.UnityAdsSafeDisplayInterstitial
import com.fensavo.android.fram.presentation.ad.VungleSafeDisplayInterstitial
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import app.config.AppConfig

object InterstitialDisplayer {

    @JvmStatic
    fun showInterstitial(activity: Activity, interstitial: InterstitialAdHandler) {
        // Each of the five AdMode values has its own branch, so adding a mode needs a new branch
        // here. Showing the interstitial is left to whenever the chosen initializer invokes the
        // callback it receives.
        when (AppConfig.adMode) {
            AdMode.MOPUB -> MoPubSdkInitializer.initialize(activity, MoPubSafeDisplayInterstitial(interstitial))
            AdMode.MAX -> MaxSdkInitializer.initialize(activity,  MaxSafeDisplayInterstitial(interstitial))
            AdMode.VUNGLE -> VungleInitializer.initialize(activity, VungleSafeDisplayInterstitial(interstitial))
            AdMode.IRONSOURCE -> IronSourceInitializer.initialize(activity, IronSourceSafeDisplayInterstitial(interstitial))
            AdMode.UNITYADS -> UnityAdsInitializer.initialize(activity, UnityAdsSafeDisplayInterstitial(interstitial))
        }
    }
}
