/*
 * Declares checks and edits of favorite sounds by id, and the Gson model that stores the id list,
 * empty by default.
 */
package com.fensavo.android.fram.data.favorites

import com.google.gson.annotations.SerializedName

interface FavoritesRepository {
    fun isFavorite(soundId: String): Boolean
    fun removeFavorite(soundId: String)
    fun addFavorite(soundId: String)

    data class FavoritesPersistenceModel(
        @SerializedName("favoriteSoundsIds")
        val favoriteSoundsIds: MutableList<String> = mutableListOf()
    )
}
