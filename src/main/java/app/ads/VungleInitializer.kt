/*
 * Starts the Vungle SDK with the app id from resources. It records success in the initialized flag
 * and then runs the caller's callback.
 */
package app.ads

import android.app.Activity
import app.util.ActivityUtils
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import java.util.concurrent.atomic.AtomicBoolean

object VungleInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    fun initialize(activity: Activity, callback: () -> Unit) {
        // Initialize the Vungle SDK
        ActivityUtils.log("Initializing Vungle SDK")
        // Skips init when the SDK is already running, so repeated calls still reach the callback.
        if (Vungle.isInitialized()) {
            initialized.set(true)
            callback()
            return
        }
        Vungle.init(
            activity.getString(R.string.vungle_app_id),
            activity.applicationContext,
            object : InitCallback {
                override fun onSuccess() {
                    ActivityUtils.log("Vungle SDK Initialized")
                    initialized.set(true)
                    callback()
                }

                // Errors are only logged with the exception. The flag stays false and the callback
                // is not called.
                override fun onError(throwable: VungleException?) {
                    ActivityUtils.log("Error initializing Vungle SDK", throwable)
                }

                // A newly cached placement needs no action here.
                override fun onAutoCacheAdAvailable(placementId: String?) {
                    // Placement is cached
                }
            }
        )
    }
}
