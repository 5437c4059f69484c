/*
 * Holds a FeedRepositoryImpl, built once on the first read of feedRepository.
 */
package com.fensavo.android.fram.domain.feed

import com.fensavo.android.fram.data.feed.FeedRepositoryImpl

class FetchFeedUseCase {

    val feedRepository by lazy {
        FeedRepositoryImpl()
    }
}
