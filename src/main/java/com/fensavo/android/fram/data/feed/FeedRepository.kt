/*
 * Supplies the app feed as one asynchronous FeedModel result.
 */
package com.fensavo.android.fram.data.feed

import com.fensavo.android.fram.domain.feed.FeedModel

import io.reactivex.Single

interface FeedRepository {
    fun getFeed(): Single<FeedModel>
}
