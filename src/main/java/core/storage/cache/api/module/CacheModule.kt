/*
 * Declares a string-keyed store of typed models limited to CacheContent and of raw JSON text, plus
 * one separate text slot read and written through setFbiText and getFbiText.
 */
package core.storage.cache.api.module

import kotlin.reflect.KClass

/**
 * Key-value store of JSON documents and models.
 */
interface CacheModule {
    fun <T : CacheContent> getObject(key: String, clazz: KClass<T>): T

    fun <T : CacheContent> putObject(key: String, content: T)

    fun getJson(key: String): String

    fun putJson(key: String, jsonText: String)

    fun setFbiText(jsonText: String)

    fun getFbiText(): String
}
