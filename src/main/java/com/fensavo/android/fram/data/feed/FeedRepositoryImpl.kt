package com.fensavo.android.fram.data.feed

import app.AppHolder
import app.core.common.base.data.feed.FeedErrorFallback
import app.core.common.base.data.feed.FeedMapper
import app.core.common.base.data.feed.FeedResponseHandler

import com.google.gson.Gson
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.fensavo.android.fram.domain.feed.FeedModel

import io.reactivex.Single

class FeedRepositoryImpl : FeedRepository {

    val gsonLazy = lazy { Gson() }
    val cacheModuleLazy = lazy { AppHolder.get().cacheModule() }

    override fun getFeed(): Single<FeedModel> {
        val appPath = AppHolder.get().appPath
        val feedUrl = "https://content-host.example/app/$appPath/feed/app.json"

        // Errors from the request or the response handler go to FeedErrorFallback. If that also fails, the
        // second resume replaces the error with "Failure loading feed". The mapper runs last, so
        // its errors pass through unchanged.
        return NorveDorApi.getApi().getFeed(feedUrl)
            .doOnSuccess(FeedResponseHandler(this))
            .onErrorResumeNext(FeedErrorFallback(this))
            .onErrorResumeNext(errorFeed())
            .map(FeedMapper(this))
    }

    fun <T> errorFeed(): Single<T> =
        Exception("Failure loading feed")
            .let { Single.error(it) }
}
