/*
 * Checks lazily whether a sound is a favorite. Repository errors come back as false, the same as a
 * non-favorite.
 */
package app.favorites

import com.fensavo.android.fram.data.favorites.FavoritesRepository
import io.reactivex.Single

class SoundFavoriteQuery(
    val repository: FavoritesRepository
) {

    fun isSoundFavorite(soundId: String): Single<Boolean> {
        return Single.fromCallable {
            repository.isFavorite(soundId)
        }.onErrorReturn {
            false
        }
    }
}
