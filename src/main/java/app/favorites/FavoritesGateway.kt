/*
 * Holds a FavoritesRepository, exposed as a plain field to Java callers.
 */
package app.favorites

import com.fensavo.android.fram.data.favorites.FavoritesRepository

class FavoritesGateway(
    @JvmField val repository: FavoritesRepository
)
