package app.soundboard.android.core.data.rate.local

import com.fensavo.android.fram.data.config.TRACK

/**
 * Tracks a tap on one of the rate dialog's buttons.
 */
class RateDialogTracker {
    fun trackClick() = TRACK("rate_dialog_click")
}
