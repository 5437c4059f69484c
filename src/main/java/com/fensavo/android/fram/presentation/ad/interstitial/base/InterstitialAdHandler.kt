/*
 * Wraps one interstitial ad slot across five ad networks, choosing the network from
 * AppConfig.adMode on every load and every show. Construction starts a first load.
 * showInterstitial either shows a ready ad or runs the caller's closeAction straight away. The
 * network listeners report back through the companion's onAdClosed and onAdFailed. The
 * AtomicBoolean flags and closeAction are state shared with those listeners, while
 * lastShowTimeMillis lives in the companion, so the 40-second spacing applies across all handler
 * instances.
 */
package com.fensavo.android.fram.presentation.ad.interstitial.base

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.listeners.IronSourceInterstitialListener
import app.ads.interstitial.listeners.MaxInterstitialListener
import app.ads.interstitial.listeners.MoPubInterstitialListener
import app.ads.interstitial.listeners.UnityAdsInterstitialListener
import app.ads.interstitial.listeners.VungleInterstitialListener
import app.config.AppConfig
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.vungle.warren.Vungle
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UsePropertyAccessSyntax")
open class InterstitialAdHandler(private val moPubAdUnitId: String,
                            private val maxAdUnitId: String,
                            private val maxAdPlacement: String,
                            private val vungleAdUnitId: String,
                            private val unityAdsAdUnitId: String,
                            private val activity: Activity) {

    private val moPubInterstitial = MoPubInterstitial(activity, moPubAdUnitId)
    /**
     * Built on first access; the readiness check in showInterstitial can create it even when MAX
     * is not the selected mode.
     */
    private val maxInterstitial by lazy {
        MaxInterstitialAd(maxAdUnitId, activity)
    }
    /**
     * Written from the listeners and the companion callbacks; in this class the three flags are
     * only reset to false, except loadFailed, which onAdFailed sets to true.
     */
    val loadFailed: AtomicBoolean = AtomicBoolean(false)
    val isShowing: AtomicBoolean = AtomicBoolean(false)
    val isLoading: AtomicBoolean = AtomicBoolean(false)
    /**
     * Replaced on every showInterstitial call; it runs when the ad closes, or immediately when no
     * ad is shown.
     */
    var closeAction: () -> Unit = {}

    val maxInterstitialAd get() = maxInterstitial

    /**
     * Loading starts as soon as the handler exists; if the selected SDK is not yet initialized,
     * nothing loads until a later loadAds call.
     */
    init {
        loadAds()
    }

    /**
     * Loads only for the network matching AppConfig.adMode, and returns without loading if that
     * SDK is not initialized. Each call attaches a fresh listener bound to this handler.
     */
    fun loadAds() {
        if (AppConfig.adMode == AdMode.MOPUB) {
            if (!MoPubSdkInitializer.initialized.get()) {
                return
            }
            moPubInterstitial.setInterstitialAdListener(MoPubInterstitialListener(this))
            moPubInterstitial.load()
        }
        if (AppConfig.adMode == AdMode.MAX) {
            if (!MaxSdkInitializer.initialized.get()) {
                return
            }
            maxInterstitialAd.setListener(MaxInterstitialListener(this))
            maxInterstitialAd.loadAd()
        }
        if (AppConfig.adMode == AdMode.VUNGLE) {
            if (!VungleInitializer.initialized.get()) {
                return
            }
            Vungle.loadAd(vungleAdUnitId, VungleInterstitialListener(this))
        }
        if (AppConfig.adMode == AdMode.IRONSOURCE) {
            if (!IronSourceInitializer.initialized.get()) {
                return
            }
            IronSource.setInterstitialListener(IronSourceInterstitialListener(this))
            IronSource.loadInterstitial()
        }
        if (AppConfig.adMode == AdMode.UNITYADS) {
            if (!UnityAdsInitializer.initialized.get()) {
                return
            }
            UnityAds.load( unityAdsAdUnitId,
                UnityAdsInterstitialListener( this))
        }
    }

    internal fun showInterstitial(closeAction: () -> Unit) {
        this.closeAction = closeAction

        // Skips the ad only when MoPub, MAX and IronSource all report not ready and no ad is
        // showing or loading; Vungle and Unity Ads readiness is not queried, so in those modes
        // only the flags decide.
        if (this.moPubInterstitial.isReady.not() &&
                this.maxInterstitialAd.isReady.not() &&
                this.isShowing.get().not() &&
                IronSource.isInterstitialReady().not() &&
                isLoading.get().not()
        ) {
            loadAds()
            logMessage("Showing screen without interstitial ad")
            closeAction()
        } else if (AppConfig.analyticsEnabled) {
            val currentTime = SystemClock.elapsedRealtime()
            // Example: with lastShowTimeMillis 0 and elapsedRealtime 30000, the difference of
            // 30000 is not above 40000, so the ad is skipped; at 45000 it shows. The comparison is
            // strict, so exactly 40000 still skips.
            val shouldShowInterstitialAd = (currentTime - lastShowTimeMillis) > INTERSTITIAL_ADS_TIME_MILLIS

            logMessage("TIME: currentTime = $currentTime; lastShowTimeInMillis = $lastShowTimeMillis" +
                    " diffTime = ${currentTime - lastShowTimeMillis}" +
                    "; AppAdsTime: $INTERSTITIAL_ADS_TIME_MILLIS")

            if (shouldShowInterstitialAd) {
                logMessage("Showing interstitial ad")

                // Stamped before show is called, so the interval counts from the attempt even if
                // the network then fails to display.
                lastShowTimeMillis = SystemClock.elapsedRealtime()

                // closeAction is not run in this branch; the companion's onAdClosed runs it.
                when (AppConfig.adMode) {
                    AdMode.MOPUB -> moPubInterstitial.show()
                    AdMode.MAX -> maxInterstitialAd.showAd(maxAdPlacement)
                    AdMode.VUNGLE -> Vungle.playAd(vungleAdUnitId, null, VungleInterstitialListener(this))
                    AdMode.IRONSOURCE -> IronSource.showInterstitial()
                    AdMode.UNITYADS -> UnityAds.show(activity, unityAdsAdUnitId,
                        UnityAdsShowOptions(), UnityAdsInterstitialListener(this) )
                }
            } else {
                loadAds()
                logMessage("Showing screen without interstitial ad")
                closeAction()
            }
        } else {
            loadAds()
            logMessage("Showing screen without interstitial ad")
            closeAction()
        }
    }

    private fun logMessage(message: String, exception: Throwable? = null) {
        Log.e("InterstitialAdHandler", message)
    }

    companion object {

        private const val INTERSTITIAL_ADS_TIME_MILLIS = 40000L

        /**
         * Shared by all handlers and kept only in memory, so the spacing starts over when the
         * process restarts.
         */
        private var lastShowTimeMillis: Long = 0L

        /**
         * Clears both flags before running closeAction, then starts the next load so an ad can be
         * ready for the following show.
         */
        fun onAdClosed(handler: InterstitialAdHandler) {
            handler.isShowing.set(false)
            handler.isLoading.set(false)
            handler.logMessage("MoPub / MAX / Vungle ad closed/dismissed")

            handler.logMessage("MoPub / MAX / Vungle  will invoke closeAction()")
            handler.closeAction()
            handler.logMessage("MoPub / MAX / Vungle  already invoked closeAction()")

            handler.loadAds()
        }

        /**
         * Records the failure and clears both flags, but neither runs closeAction nor reloads; a
         * later showInterstitial can then find nothing ready and load again.
         */
        fun onAdFailed(handler: InterstitialAdHandler, errorCode: MoPubErrorCode?) {
            handler.logMessage("MoPub / MAX / VUngle interstitial failed errorCode = $errorCode")
            handler.loadFailed.set(true)
            handler.isShowing.set(false)
            handler.isLoading.set(false)
        }
    }

}
