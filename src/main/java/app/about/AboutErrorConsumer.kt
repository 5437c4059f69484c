/*
 * Error handler for the about screen's feature fetch. It hides the loading bar if the layout has
 * one, then reports the error to Crashlytics through Logging.
 */
package app.about

import android.widget.ProgressBar
import app.common.util.log.Logging
import app.util.hide
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.functions.Consumer

/**
 * Hides the loading bar and logs the failure; the features list stays empty.
 */
class AboutErrorConsumer(private val activity: AboutActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        activity.findViewById<ProgressBar>(R.id.about_loading)?.hide()
        // A null message is replaced by a fixed placeholder because the Crashlytics log line needs
        // a String.
        Logging.recordException(FirebaseCrashlytics.getInstance(), error.message ?: "no_message_for_exception", error)
    }
}
