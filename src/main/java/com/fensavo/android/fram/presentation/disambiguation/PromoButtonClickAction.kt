/*
 * Click handler for a promo feed item: it records the tap through TRACK and opens the item's URL
 * or package, falling back to a fixed default package id when the item has none.
 */
package com.fensavo.android.fram.presentation.disambiguation

import app.util.openUrlOrPackage
import com.fensavo.android.fram.data.config.TRACK
import com.fensavo.android.fram.data.disambiguation.DisambiguationFeedItem

class PromoButtonClickAction(private val activity: DisambiguationActivity, private val feedItem: DisambiguationFeedItem) : () -> Unit {

    override fun invoke() {
        TRACK("disamb_promo_button_click")
        val defaultPackageOrLink = "com.example.soundboard"
        activity.openUrlOrPackage(feedItem.urlOrPackage ?: defaultPackageOrLink)
    }
}
