/*
 * Starts the IronSource SDK for offerwall, interstitial, rewarded video and banner units, using
 * the app id from string resources. It then sets the shared flag and runs the callback.
 */
package app.ads

import android.app.Activity
import app.util.ActivityUtils
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSource.AD_UNIT
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import java.util.concurrent.atomic.AtomicBoolean

object IronSourceInitializer {

    @JvmField
    val initialized = AtomicBoolean(false)

    fun initialize(activity: Activity, callback: () -> Unit) {
        ActivityUtils.log("Initializing IronSource SDK")
        IronSource.init(activity, activity.getString(R.string.ironsource_app_id),
            AD_UNIT.OFFERWALL, AD_UNIT.INTERSTITIAL, AD_UNIT.REWARDED_VIDEO, AD_UNIT.BANNER)
        ActivityUtils.log("IronSource SDK Initialized (Supposedly)")
        // The flag and the callback both run right after init returns, without waiting for any
        // completion signal.
        initialized.set(true)
        callback()
    }
}
