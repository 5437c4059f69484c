package com.fensavo.android.fram.domain.favorites

import com.fensavo.android.fram.data.favorites.FavoritesRepositoryImpl
import com.fensavo.android.fram.data.storage.LocalStorage
import k.e.d.j_2

class FetchFavoritesSoundsUseCase {

  private val favorites by lazy {
    FavoritesRepositoryImpl(j_2(), LocalStorage.instance)
      .loadModel()
      .blockingGet()
  }
}
