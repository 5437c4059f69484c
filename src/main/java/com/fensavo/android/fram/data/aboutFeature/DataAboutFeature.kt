/*
 * Holds four immutable strings for one feature entry; the keep annotations protect it from
 * shrinking and renaming.
 */
package com.fensavo.android.fram.data.aboutFeature

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DataAboutFeature(
    val title: String,
    val description: String,
    val packageName: String,
    val buttonName: String
)
