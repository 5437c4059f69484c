/*
 * One feed entry from the JSON response; any missing field arrives as null.
 */
package com.fensavo.android.fram.data.feed

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DataFeedItem(
    val id: String?,
    val type: String?,
    val url: String?,
    val text: String?
)
