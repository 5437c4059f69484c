/*
 * Same setup as the other screen handlers, but every id comes from home-specific string resources;
 * getString runs during construction, so the activity's resources must already be available.
 */
package app.ads.interstitial

import android.app.Activity
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class HomeInterstitialAdHandler(activity: Activity) : InterstitialAdHandler(
    activity.getString(R.string.ad_home_interstitial),
    activity.getString(R.string.max_ad_home_interstitial),
    "home_placement",
    activity.getString(R.string.vungle_ad_home_interstitial),
    activity.getString(R.string.unityads_ad_home_interstitial),
    activity,
)
