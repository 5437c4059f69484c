/*
 * Sends an error to Crashlytics together with a log line that gives its context.
 */
package app.common.util.log

import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logging {
    @JvmStatic
    fun recordException(crashlytics: FirebaseCrashlytics, message: String, error: Throwable) {
        // The message is logged before the exception is recorded.
        crashlytics.log(message)
        crashlytics.recordException(error)
    }
}
