/*
 * Mutable holder for one feed entry's type, text and URL or package, each nullable.
 */
package com.fensavo.android.fram.data.disambiguation

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DisambiguationFeedItem(
    var type: String?,
    var text: String?,
    var urlOrPackage: String?
)
