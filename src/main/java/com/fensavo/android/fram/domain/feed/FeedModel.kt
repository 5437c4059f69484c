/*
 * Serializable feed holding its items; the id parameter is never stored as a property.
 */
package com.fensavo.android.fram.domain.feed

import java.io.Serializable

class FeedModel(
    id: String,
    val items: List<FeedModelItem>
) : Serializable
