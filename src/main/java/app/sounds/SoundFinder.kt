package app.sounds

import app.sounds.model.Sound
import com.fensavo.android.fram.data.config.NorveDorUrlProvider.DefaultImpls
import io.reactivex.Observable

class SoundFinder {

    /**
     * Emits each fixed sound whose noisemakerId equals candidateId, or completes empty when none
     * match.
     */
    fun findSoundsForCandidate(candidateId: String): Observable<Sound> {
        return Observable.fromArray(
            *DefaultImpls.fixedSounds().filter { it.noisemakerId == candidateId }.toTypedArray())
    }
}
