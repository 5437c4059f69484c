package app.core.common.base.data

import com.google.gson.Gson
import core.storage.cache.api.module.CacheModule
import io.reactivex.Single

/**
 * The copy of a document that an earlier fetch cached under key, or the fetch's error when none was
 * cached.
 */
fun <T> cachedCopy(cacheModule: CacheModule, gson: Gson, key: String, type: Class<T>, error: Throwable): Single<T> {
    val cached = cacheModule.getJson(key)
    return if (cached == "{}") Single.error(error) else Single.just(gson.fromJson(cached, type))
}
