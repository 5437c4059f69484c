/*
 * Keeps favorite sound ids as one JSON document in FavoritesPreferences. Each call loads and
 * parses it with Gson, and add and remove edit the list and then write the whole model back.
 * Nothing is cached between calls, so every read sees the last save.
 */
package com.fensavo.android.fram.data.favorites

import app.core.common.base.data.favorites.FavoritesPreferences

import com.google.gson.Gson

class FavoritesRepositoryImpl(
    val gson: Gson,
    val favoritesPreferences: FavoritesPreferences
) : FavoritesRepository {

    /**
     * Reparses storage on each call, so two checks cost two loads.
     */
    override fun isFavorite(soundId: String): Boolean = getFavoriteSoundIds().contains(soundId)

    /**
     * Removes only the first matching id, and removing an absent id still rewrites the unchanged
     * model.
     */
    override fun removeFavorite(soundId: String) = loadModel().apply {
        favoriteSoundsIds.remove(soundId)
    }.let { saveModel(it) }

    /**
     * add skips an id that is already stored, so remove drops its only copy and isFavorite turns
     * false.
     */
    override fun addFavorite(soundId: String) = loadModel().apply {
        if (soundId !in favoriteSoundsIds) {
            favoriteSoundsIds.add(soundId)
        }
    }.let { saveModel(it) }

    fun getFavoriteSoundIds(): List<String> = loadModel().favoriteSoundsIds

    fun loadModel(): FavoritesRepository.FavoritesPersistenceModel = gson.fromJson(
        favoritesPreferences.load(),
        FavoritesRepository.FavoritesPersistenceModel::class.java
    )

    fun saveModel(favorites: FavoritesRepository.FavoritesPersistenceModel) {
        favorites.let {
            gson.toJson(it).apply(favoritesPreferences::save)
        }
    }
}
