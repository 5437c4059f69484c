/*
 * Initializes the MoPub SDK and runs the callback once it is ready, recording success in the
 * shared initialized flag.
 */
package app.ads

import android.app.Activity
import app.util.ActivityUtils
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import java.util.concurrent.atomic.AtomicBoolean

object MoPubSdkInitializer {

    @JvmField
    val initialized = AtomicBoolean(false)

    fun initialize(activity: Activity, callback: () -> Unit) {
        ActivityUtils.log("Initializing MoPub SDK")
        val sdkConfiguration = SdkConfiguration.Builder(activity.getString(R.string.ad_favorites_banner))
            .build()
        // If the SDK is already initialized, this sets the flag and calls back at once. Otherwise
        // MoPubInitListener receives the callback to run after setup.
        if (MoPub.isSdkInitialized()) {
            initialized.set(true)
            callback()
            return
        }
        MoPub.initializeSdk(activity, sdkConfiguration, MoPubInitListener(callback))
    }
}
