package com.fensavo.android.fram.data.feed

import app.AppContext
import app.AppHolder
import app.core.common.base.data.feed.FeedErrorFallback
import app.core.common.base.data.feed.FeedMapper
import app.core.common.base.data.feed.FeedResponseHandler

import com.google.gson.Gson
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.fensavo.android.fram.domain.feed.FeedModel
import com.mebenacorp.carolina.CarolinaAppApplication

import io.reactivex.Single

class FeedRepositoryImpl : FeedRepository {

    val gsonLazy = lazy { Gson() }
    val cacheModuleLazy = lazy { AppHolder.get().cacheModule() }

    override fun getFeed(): Single<FeedModel> {
        val appContext = AppHolder.get() as AppContext
        // This cast throws ClassCastException unless the app object is a CarolinaAppApplication.
        val server = (appContext as CarolinaAppApplication).appPath
        val feedUrl = "https://content-host.example/app/$server/feed/app.json"

        // Errors from the request or the c step go to FeedErrorFallback. If that also fails, the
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
