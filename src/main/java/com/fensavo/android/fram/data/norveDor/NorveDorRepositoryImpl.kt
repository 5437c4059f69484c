/*
 * Fetches the NorveDor document from the app's URL with its version placeholder filled in, then
 * turns it into a NorveDorModel. A handler runs on success, and errors go to a fallback. If the
 * fallback also fails, a fixed "fail" record stands in, so the mapper receives data instead of an
 * error.
 */
package com.fensavo.android.fram.data.norveDor

import app.AppHolder
import app.core.common.base.data.killerfeature.KillerFeatureErrorFallback
import app.core.common.base.data.killerfeature.KillerFeatureMapper
import app.core.common.base.data.killerfeature.KillerFeatureResponseHandler
import app.norvedor.NorveDorModel

import com.google.gson.Gson

import io.reactivex.Single

class NorveDorRepositoryImpl : NorveDorRepository {

    val gsonLazy = lazy { Gson() }
    val cacheModuleLazy = lazy { AppHolder.get().cacheModule() }

    override fun getNorveDor(): Single<NorveDorModel> {
        val appContext = AppHolder.get()
        val url = appContext
            .getNorveDorUrl()
            .replace("<VERSION_CODE>", "1")

        val packageName = appContext.packageName()

        return NorveDorApi
            .getApi()
            .getNorveDor(url)
            .doOnSuccess(KillerFeatureResponseHandler(this))
            .onErrorResumeNext(KillerFeatureErrorFallback(this))
            .onErrorResumeNext(failureNorveDor())
            .flatMap(KillerFeatureMapper(this, packageName))
    }

    /**
     * Unlike the feed chain, this fallback succeeds, leaving KillerFeatureMapper to handle the
     * fail record.
     */
    fun failureNorveDor(): Single<DataNorveDor> {
        val dataNorveDor = DataNorveDor(
            app = "fail",
            adMode = null,
            message = null,
            button = null,
            launchAppMode = null
        )
        return Single.just(dataNorveDor)
    }
}
