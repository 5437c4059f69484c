package app.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.ActivityUtils
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import java.util.concurrent.atomic.AtomicBoolean

object MaxSdkInitializer {

    /**
     * Adds a full-width banner to the layoutPlaceholder view. adUnitId is the string resource
     * holding the ad unit id.
     */
    fun loadBanner(
        @StringRes adUnitId: Int,
        @IdRes layoutPlaceholder: Int,
        activity: Activity
    ) {
        val adView = MaxAdView(activity.getString(adUnitId), activity)

        // Stretch to the width of the screen for banners to be fully functional
        adView.setListener(null)
        val height = activity.resources.getDimensionPixelSize(R.dimen.max_banner_height)
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )

        // Set background or background color for banners to be fully functional
        adView.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.transparent_background_color
            )
        )
        // Each call adds another ad view, and a missing placeholder id makes addView fail.
        val rootView = activity.findViewById<ViewGroup>(layoutPlaceholder)
        rootView!!.addView(adView)

        // Load the ad
        adView.loadAd()
    }

    @JvmField
    val initialized = AtomicBoolean(false)
    /**
     * Consent flags are set before the initialized check, so they apply on every call.
     */
    fun initialize(activity: Activity, callback: () -> Unit) {
        ActivityUtils.log("Initializing MAX SDK")
        ActivityUtils.log("Initialize MAX consents")
        AppLovinPrivacySettings.setHasUserConsent(true, activity)
        AppLovinPrivacySettings.setDoNotSell(false, activity)
        if (AppLovinSdk.getInstance(activity).isInitialized) {
            initialized.set(true)
            callback()
            return
        }
        AppLovinSdk.getInstance(activity)
            .setMediationProvider(AppLovinMediationProvider.MAX)
        // callback is handed to AppLovinInitListener and is not run here.
        AppLovinSdk.getInstance(activity).initializeSdk(AppLovinInitListener(callback))
    }
}
