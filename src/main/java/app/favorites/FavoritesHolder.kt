/*
 * Wraps a FavoritesRepository, exposed to Java as a public field.
 */
package app.favorites

import com.fensavo.android.fram.data.favorites.FavoritesRepository

class FavoritesHolder(
    @JvmField val repository: FavoritesRepository
)
