/*
 * NorveDor response body; the repository substitutes one with app "fail" when loading fails.
 */
package com.fensavo.android.fram.data.norveDor

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

@Keep
@KeepName
data class DataNorveDor(
    val app: String?,
    val adMode: String?,
    val message: String?,
    val button: String?,
    val launchAppMode: String?
)
