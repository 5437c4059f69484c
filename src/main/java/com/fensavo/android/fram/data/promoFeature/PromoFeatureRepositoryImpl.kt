/*
 * Fetches the promo document from this app's path on the promo host and caches each successful
 * response under promo_feature. On a failed fetch it emits that cached copy instead, then maps
 * either one to the domain PromoFeature.
 */
package com.fensavo.android.fram.data.promoFeature

import app.AppHolder
import app.core.common.base.data.cachedCopy
import app.promo.PromoFeature
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.google.gson.Gson
import io.reactivex.Single

class PromoFeatureRepositoryImpl : PromoFeatureRepository {

    /**
     * Both fields are lazy, so AppHolder is first read when a fetch uses the cache, not when the
     * repository is constructed.
     */
    val gsonLazy = lazy { Gson() }
    val cacheModuleLazy = lazy { AppHolder.get().cacheModule() }

    /**
     * The fetched document is cached; a failed fetch falls back to the cached copy.
     */
    override fun getPromoFeature(): Single<PromoFeature> =
        NorveDorApi.getApi().getPromoFeature(promoFeatureUrl())
            .doOnSuccess { cacheModuleLazy.value.putJson(CACHE_KEY, gsonLazy.value.toJson(it)) }
            .onErrorResumeNext { error: Throwable ->
                cachedCopy(cacheModuleLazy.value, gsonLazy.value, CACHE_KEY, DataPromoFeature::class.java, error)
            }
            .map {
                // Missing texts become "". The promo is enabled only when enabled is exactly true,
                // so a missing or false flag gives a disabled promo.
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
