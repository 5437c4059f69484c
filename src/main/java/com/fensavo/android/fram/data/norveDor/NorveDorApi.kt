/*
 * Declares Retrofit GET calls that each take a full request URL and return an RxJava Single of the
 * Gson-parsed body. The companion builds one shared client lazily, on the first getApi call. It
 * sets 5-second connect, read and write timeouts and adds an interceptor that can send each
 * request to AppConfig.contentServer. Repositories call getApi() and chain their own success,
 * error and mapping steps onto the returned Single.
 */
package com.fensavo.android.fram.data.norveDor

import app.config.AppConfig
import com.google.gson.Gson
import com.fensavo.android.fram.data.aboutFeature.DataAboutFeature
import com.fensavo.android.fram.data.disambiguation.DisambiguationFeed
import com.fensavo.android.fram.data.feed.DataFeed
import com.fensavo.android.fram.data.promoFeature.DataPromoFeature

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface NorveDorApi {

    @GET
    fun getNorveDor(@Url norveDorUrl: String): Single<DataNorveDor>

    @GET
    fun getFeed(@Url feedUrl: String): Single<DataFeed>

    @GET
    fun getAboutFeatures(@Url aboutScreenUrl: String): Single<List<DataAboutFeature>>

    @GET
    fun getDisambiguationFeed(@Url disambiguationUrl: String): Single<DisambiguationFeed>

    @GET
    fun getPromoFeature(@Url promoFeatureUrl: String): Single<DataPromoFeature>

    companion object {

        // Built once, on first access, and reused; Kotlin's default lazy is synchronized, so
        // concurrent first calls share one instance.
        val apiLazy = lazy {
            Retrofit.Builder()
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(5000L, Builder.Timeout.UNIT)
                        .readTimeout(5000L, Builder.Timeout.UNIT)
                        .writeTimeout(5000L, Builder.Timeout.UNIT)
                        // With AppConfig.contentServer set, every request goes to that server
                        // instead of the host in its URL; the path stays.
                        .addInterceptor { chain ->
                            val request = chain.request()
                            // AppConfig.contentServer is read on every request, so changing it
                            // takes effect without rebuilding the client; with no server set, the
                            // request goes out untouched.
                            val server = AppConfig.contentServer?.let { HttpUrl.get(it) }
                                ?: return@addInterceptor chain.proceed(request)
                            // Scheme, host and port all come from the server, so an https request
                            // URL becomes http when the server uses http.
                            chain.proceed(request.newBuilder().url(request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port())
                                .build()).build())
                        }
                        .build()
                )
                // Placeholder base URL; every request passes its full address through @Url.
                .baseUrl("https://a.b")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(NorveDorApi::class.java)
        }

        // Returns the shared instance, creating it on the first call.
        fun getApi(): NorveDorApi = apiLazy.value
    }

    class Builder {
        object Timeout {
            /**
             * All three timeouts are read in this unit, so 5000L means five seconds.
             */
            val UNIT: TimeUnit = TimeUnit.MILLISECONDS
        }
    }
}
