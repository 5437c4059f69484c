/*
 * Emits every bundled sound whose noisemakerId matches the given id, or nothing if none match.
 * Filtering runs when the method is called, not on subscription.
 */
package app.sounds

import app.sounds.model.Sound
import app.AppHolder
import io.reactivex.Observable

class SoundFinder {

    fun findSoundsForCandidate(candidateId: String): Observable<Sound> {
        return Observable.fromArray(
            *AppHolder.get().sounds().filter { it.noisemakerId == candidateId }.toTypedArray())
    }
}
