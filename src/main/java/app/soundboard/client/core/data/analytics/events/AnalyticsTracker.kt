package app.soundboard.client.core.data.analytics.events

import com.fensavo.android.fram.data.config.TRACK

/**
 * Tracks a tap on the premium screen's remove-ads button.
 */
class AnalyticsTracker {
    fun track() = TRACK("premium_remove_ads_click")
}
