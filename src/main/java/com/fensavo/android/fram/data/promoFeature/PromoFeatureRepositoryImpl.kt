package com.fensavo.android.fram.data.promoFeature

import app.AppHolder
import app.promo.PromoFeature
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.google.gson.Gson
import io.reactivex.Single

class PromoFeatureRepositoryImpl : PromoFeatureRepository {

    val gsonLazy = lazy { Gson() }
    val cacheModuleLazy = lazy { AppHolder.get().cacheModule() }

    /**
     * The fetched document is cached; a failed fetch falls back to the cached copy.
     */
    override fun getPromoFeature(): Single<PromoFeature> =
        NorveDorApi.getApi().getPromoFeature(promoFeatureUrl())
            .doOnSuccess { cacheModuleLazy.value.putJson(CACHE_KEY, gsonLazy.value.toJson(it)) }
            .onErrorResumeNext { error: Throwable ->
                val cached = cacheModuleLazy.value.getJson(CACHE_KEY)
                if (cached == "{}") Single.error(error)
                else Single.just(gsonLazy.value.fromJson(cached, DataPromoFeature::class.java))
            }
            .map {
                PromoFeature(
                    id = it.id ?: "",
                    packageName = it.packageName ?: "",
                    imageUrl = it.imageUrl ?: "",
                    text = it.text ?: "",
                    title = it.title ?: "",
                    isEnabledForCurrentUser = it.enabled == true
                )
            }

    companion object {
        private const val CACHE_KEY = "promo_feature"

        fun promoFeatureUrl() = "https://promo.example/app/${AppHolder.get().appPath}/promo/app.json"
    }
}
