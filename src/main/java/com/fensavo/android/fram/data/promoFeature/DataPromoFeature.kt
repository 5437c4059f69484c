package com.fensavo.android.fram.data.promoFeature

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

/**
 * The promo document. Every field is nullable because Gson leaves absent JSON keys null.
 */
@Keep
@KeepName
data class DataPromoFeature(
    val id: String?,
    val packageName: String?,
    val imageUrl: String?,
    val title: String?,
    val text: String?,
    val enabled: Boolean?,
    val isPlayReviewEnabled: Boolean?,
    val homeButtonEnabled: Boolean?,
    val homeButtonName: String?
)
