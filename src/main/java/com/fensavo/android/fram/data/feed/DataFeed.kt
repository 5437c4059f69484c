/*
 * Feed response body parsed by Gson; any missing field arrives as null.
 */
package com.fensavo.android.fram.data.feed

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DataFeed(
    val id: String?,
    val items: List<DataFeedItem>?
)
