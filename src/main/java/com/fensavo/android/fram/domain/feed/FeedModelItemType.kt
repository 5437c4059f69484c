/*
 * Kinds of feed item content, with UNKNOWN as a separate fifth value.
 */
package com.fensavo.android.fram.domain.feed

enum class FeedModelItemType {
    VIDEO, IMAGE, AUDIO, TEXT, UNKNOWN
}
