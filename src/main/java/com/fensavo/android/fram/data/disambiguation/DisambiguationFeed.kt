/*
 * Mutable holder for a feed's title, image URL, flag and item list, each of which may be null.
 */
package com.fensavo.android.fram.data.disambiguation

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DisambiguationFeed(
    var title: String?,
    var promoTrulyRemoveAds: Boolean?,
    var imageUrl: String?,
    var items: List<DisambiguationFeedItem>?
)
