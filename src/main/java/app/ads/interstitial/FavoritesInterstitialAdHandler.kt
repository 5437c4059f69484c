/*
 * Configures the favorites interstitial: the shared InterstitialAdHandler base receives four unit
 * ids read from string resources, a fixed placement name and the activity, in an order that must
 * match its constructor.
 */
package app.ads.interstitial

import android.app.Activity
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class FavoritesInterstitialAdHandler(activity: Activity) : InterstitialAdHandler(
    activity.getString(R.string.ad_favorites_interstitial),
    activity.getString(R.string.max_ad_favorites_interstitial),
    "favorites_placement",
    activity.getString(R.string.vungle_ad_favorites_interstitial),
    activity.getString(R.string.unityads_ad_favorites_interstitial),
    activity,
)
