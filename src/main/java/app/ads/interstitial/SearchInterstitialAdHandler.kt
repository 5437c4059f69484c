/*
 * Wires the search screen's interstitial into the shared base handler; only the resource keys and
 * the literal placement name differ from the other screen handlers, so a new screen follows this
 * same pattern.
 */
package app.ads.interstitial

import android.app.Activity
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class SearchInterstitialAdHandler(activity: Activity) : InterstitialAdHandler(
    activity.getString(R.string.ad_search_interstitial),
    activity.getString(R.string.max_ad_search_interstitial),
    "search_placement",
    activity.getString(R.string.vungle_ad_search_interstitial),
    activity.getString(R.string.unityads_ad_search_interstitial),
    activity,
)
