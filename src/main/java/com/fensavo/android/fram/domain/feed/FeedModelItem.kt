/*
 * Serializable feed entry whose equality and hashing use all four fields.
 */
package com.fensavo.android.fram.domain.feed

import java.io.Serializable

data class FeedModelItem(
    val id: String,
    val type: FeedModelItemType,
    val url: String,
    val text: String
): Serializable
