/*
 * Event and config helpers shared by the screens. trackEvent and logEvent only write to the debug
 * log under the Events tag, and TRACK sends an event with no params. Each favourites factory
 * builds a fresh FavoritesRepositoryImpl with its own Gson. They all sit on the single
 * FavoritesPreferences instance, so the query, holder and gateway read and write the same stored
 * favourites JSON.
 */
package com.fensavo.android.fram.data.config

import android.os.Bundle
import app.core.common.base.data.favorites.FavoritesPreferences
import app.favorites.FavoritesGateway
import app.favorites.FavoritesHolder
import app.favorites.SoundFavoriteQuery
import app.util.ActivityUtils
import com.fensavo.android.fram.data.favorites.FavoritesRepositoryImpl
import com.google.gson.Gson

/**
 * Helpers the screens share: event tracking (to the log) and the remote config's disabled-app
 * texts.
 */
object NorveDorUrlProvider {
    private const val EVENT_TAG = "Events"

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, String>) {
        ActivityUtils.log("$name $params", tag = EVENT_TAG)
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Bundle? = null) {
        // A null bundle prints as an empty string after the event name.
        ActivityUtils.log("$name ${params ?: ""}", tag = EVENT_TAG)
    }

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, String?>): Bundle =
        Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /**
     * content holds the fetched message, then the fetched button text.
     */
    @JvmStatic
    fun messageOf(content: Array<String?>): String? = content[0]

    @JvmStatic
    fun buttonTextOf(content: Array<String?>): String? = content[1]
}

fun TRACK(event: String) = NorveDorUrlProvider.trackEvent(event, emptyMap())

fun favoriteSoundsRepository() = SoundFavoriteQuery(favoritesRepository())

fun soundFavoritesHolder() = FavoritesHolder(favoritesRepository())

fun soundFavoritesGateway() = FavoritesGateway(favoritesRepository())

private fun favoritesRepository() = FavoritesRepositoryImpl(Gson(), FavoritesPreferences.instance)
