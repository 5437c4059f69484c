package app.ringtone.dialog

import android.media.MediaPlayer
import app.AppHolder

/**
 * Plays one raw sound at a time. A new sound stops the one playing.
 */
class MediaHandler {
    private var player: MediaPlayer? = null

    fun play(resource: Int, onStart: () -> Unit = {}, onComplete: () -> Unit = {}) {
        player?.release()
        player = MediaPlayer.create(AppHolder.get(), resource)?.apply {
            setOnCompletionListener(CompletionListener(onComplete))
            start()
            onStart()
        }
    }

    companion object {
        @JvmField
        val instance = MediaHandler()
    }
}
