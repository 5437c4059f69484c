/*
 * Analytics events for sounds. Each subclass fixes only the event name, and execute passes the
 * sound's ids and title to NorveDorUrlProvider.trackEvent, which writes them to the debug log.
 */
package app.soundboard.android.core.domain.events.commands

import com.fensavo.android.fram.data.config.NorveDorUrlProvider

/**
 * Tracks what the user did with a sound.
 */
open class SoundCommand(
    private val event: String,
    private val title: String,
    private val soundId: String,
    private val noisemakerId: String
) {
    /**
     * The constructor takes the title before soundId, but the params are keyed sound_id,
     * sound_title and noisemaker_id.
     */
    fun execute() = NorveDorUrlProvider.trackEvent(
        event,
        mapOf("sound_id" to soundId, "sound_title" to title, "noisemaker_id" to noisemakerId)
    )
}

class PlaySoundCommand(title: String, soundId: String, noisemakerId: String) :
    SoundCommand("play_sound", title, soundId, noisemakerId)

class RingtoneCommand(title: String, soundId: String, noisemakerId: String) :
    SoundCommand("set_ringtone_share", title, soundId, noisemakerId)

class NotificationToneCommand(title: String, soundId: String, noisemakerId: String) :
    SoundCommand("set_notification_tone_share", title, soundId, noisemakerId)
