/*
 * Stores cache entries as JSON strings in one private SharedPreferences file, using Gson to turn
 * objects into JSON on write and back into objects on read. The preferences and the Gson instance
 * are both created lazily on first use. Every read falls back to "{}" when a key is absent or its
 * value is null.
 */
package com.fensavo.android.fram.bb

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import core.storage.cache.api.module.CacheContent
import core.storage.cache.api.module.CacheModule

import kotlin.reflect.KClass

class SharedPreferencesCacheModuleImpl(
    private val context: Context
): CacheModule {

    private val sharedPreferencesLazy: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("we-are-watching-you" + "$:-)", Context.MODE_PRIVATE) }
    private val gsonLazy: Lazy<Gson> = lazy { Gson() }

    /**
     * When the key is missing, Gson parses the fallback "{}" as an empty object instead of
     * failing.
     */
    override fun <T : CacheContent> getObject(key: String, clazz: KClass<T>): T {
        val jsonString = getJson(key)
        return gsonLazy.value.fromJson(jsonString, clazz.java)
    }

    override fun <T : CacheContent> putObject(key: String, content: T) {
        val jsonString = gsonLazy.value.toJson(content)
        putJson(key, jsonString)
    }

    override fun getJson(key: String) = getSharedPreferences().getString(key, "{}") ?: "{}"

    override fun putJson(key: String, jsonText: String) {
        // apply() updates memory at once but writes to disk in the background.
        getSharedPreferences().edit()?.putString(key, jsonText)?.apply()

    }

    override fun setFbiText(jsonText: String) {
        getSharedPreferences().edit()?.putString("fbi.txt", jsonText)?.apply()
    }

    override fun getFbiText() =
        getSharedPreferences().getString("fbi.txt", "{}") ?: "{}"

    fun getSharedPreferences(): SharedPreferences = sharedPreferencesLazy.value
}
