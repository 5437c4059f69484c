package app.search.callbacks

import app.sounds.model.Sound
import com.fensavo.android.fram.presentation.search.SearchActivity

/**
 * The four actions of a sound in the search list, in SoundItem's order: play, options, remove from
 * favourites, share.
 */
class SoundButtonCallback(
    private val index: Int,
    private val activity: SearchActivity,
    private val sound: Sound
) : () -> Unit {
    override fun invoke() {
        val handler = SearchActivity.getSoundClickHandler(activity)
        when (index) {
            0 -> handler.playSound(sound)
            1 -> handler.showSoundOptions(sound)
            2 -> handler.onRemoveFavoriteClick(sound)
            else -> handler.shareAudioFile(sound.resource, false)
        }
    }
}
