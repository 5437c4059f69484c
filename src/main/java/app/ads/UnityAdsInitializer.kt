/*
 * Starts Unity Ads on the application context with the game id from resources. It calls back only
 * once the SDK reports that it is ready.
 */
package app.ads

import android.app.Activity
import app.util.ActivityUtils
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import java.util.concurrent.atomic.AtomicBoolean

object UnityAdsInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    fun initialize(activity: Activity, callback: () -> Unit) {
        ActivityUtils.log("Initializing UnityAds SDK")
        // A repeat call after success skips setup and calls back right away.
        if (UnityAds.isInitialized()) {
            initialized.set(true)
            callback()
            return
        }
        // The false argument turns test mode off.
        UnityAds.initialize(activity.applicationContext, activity.getString(R.string.unityads_game_id),
            false, object: IUnityAdsInitializationListener {

            override fun onInitializationComplete() {
                ActivityUtils.log("UnityAds SDK Initialized")
                initialized.set(true)
                callback()
            }

            // A failure is only logged: initialized stays false and the callback never runs.
            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
                ActivityUtils.log("Error initializing UnityAds SDK, error = $error; message = $message")
            }
        })
    }
}
