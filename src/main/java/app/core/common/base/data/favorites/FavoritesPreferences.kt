package app.core.common.base.data.favorites

import app.AppHolder

/**
 * Loads and saves the favourites JSON in the app's cache module. Nothing stored reads as "{}".
 */
class FavoritesPreferences {
    fun load(): String = AppHolder.get().cacheModule().getJson(KEY)

    fun save(json: String) = AppHolder.get().cacheModule().putJson(KEY, json)

    companion object {
        private const val KEY = "favorite_sounds"

        @JvmField
        val instance = FavoritesPreferences()
    }
}
