/*
 * Reads favorite sound ids through a newly built repository the first time favorites.value is
 * accessed, then caches them for later reads.
 */
package com.fensavo.android.fram.domain.favorites

import com.fensavo.android.fram.data.favorites.FavoritesRepositoryImpl
import app.core.common.base.data.favorites.FavoritesPreferences
import com.google.gson.Gson

class FetchFavoritesSoundsUseCase {

  val favorites = lazy {
    FavoritesRepositoryImpl(Gson(), FavoritesPreferences.instance)
      .getFavoriteSoundIds()
  }
}
