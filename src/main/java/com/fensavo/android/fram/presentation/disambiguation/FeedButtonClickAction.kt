/*
 * Click handler that records the feed button tap through TRACK and then opens FeedActivity from
 * the disambiguation screen.
 */
package com.fensavo.android.fram.presentation.disambiguation

import android.content.Intent
import com.fensavo.android.fram.data.config.TRACK
import com.fensavo.android.fram.presentation.feed.FeedActivity

class FeedButtonClickAction(private val activity: DisambiguationActivity) : () -> Unit {


    override fun invoke() {
        TRACK("disamb_feed_button_click")
        activity.startActivity(Intent(activity, FeedActivity::class.java))
    }

}
