package app.search.callbacks

import app.util.ActivityUtils
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.search.SearchActivity

/**
 * The search screen's playback callbacks: 0 when a sound has played (maybe an interstitial), 1 on
 * a tap (counted for interstitials), 2 when playing starts.
 */
class SoundClickCallback(private val index: Int, private val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> activity.showInterstitialAd()
            1 -> MainActivity.interstitialCounter += 1
            else -> ActivityUtils.log("Search sound started playing")
        }
    }
}
