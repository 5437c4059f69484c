/*
 * Supplies the guardian interstitial's settings to InterstitialAdHandler: four resource-backed
 * unit ids, with the literal "guardian_placement" in third position and the activity last,
 * matching the base constructor's parameter order.
 */
package app.ads.interstitial

import android.app.Activity
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class GuardianInterstitialAdHandler(activity: Activity) : InterstitialAdHandler(
    activity.getString(R.string.ad_guardian_interstitial),
    activity.getString(R.string.max_ad_guardian_interstitial),
    "guardian_placement",
    activity.getString(R.string.vungle_ad_guardian_interstitial),
    activity.getString(R.string.unityads_ad_guardian_interstitial),
    activity,
)
