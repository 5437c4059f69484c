/*
 * Acts on a single sound for a soundboard screen: plays it, removes it from favourites, opens a
 * dialog of tone options, or shares its audio file. Each play or tone action first runs a command
 * object built from the sound's title, id and noisemakerId. It then hands the audio to
 * MediaHandler or to shareAudioFile. The host screen hears of outcomes only through the
 * constructor callbacks, and all of them default to doing nothing. The activity may be null. In
 * that case the dialog and the sharing do nothing, but playback and favourite removal still run.
 */
package com.fensavo.android.fram.presentation.media

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.core.common.base.data.favorites.FavoritesPreferences
import app.soundboard.android.core.domain.events.commands.NotificationToneCommand
import app.soundboard.android.core.domain.events.commands.PlaySoundCommand
import app.soundboard.android.core.domain.events.commands.RingtoneCommand
import app.sounds.model.Sound
import app.ringtone.dialog.MediaHandler
import app.ringtone.dialog.SetAlarmToneListener
import app.ringtone.dialog.SetNotificationToneListener
import app.ringtone.dialog.SetRingToneListener
import app.util.ActivityUtils
import app.soundboard.android.core.presentation.utils.ShareHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fensavo.android.fram.data.favorites.FavoritesRepository
import com.fensavo.android.fram.data.favorites.FavoritesRepositoryImpl
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.google.gson.Gson

/**
 * onSoundStartPlaying and onSoundPlayed go to MediaHandler.play, onSoundClick fires once play is
 * requested, and onSoundRemovedFromFavorites receives the removed sound.
 */
class SoundClickHandler(
    private val mediaHandler: MediaHandler,
    private val activity: Activity?,
    private val onSoundRemovedFromFavorites: (sound: Sound) -> Unit = {},
    private val onSoundPlayed: () -> Unit = { },
    private val onSoundClick: () -> Unit = { },
    private val onSoundStartPlaying: () -> Unit = { }
) {
    // Each handler builds its own repository with a new Gson over the shared
    // FavoritesPreferences.instance.
    private val favoritesRepository: FavoritesRepository = FavoritesRepositoryImpl(
        Gson(),
        FavoritesPreferences.instance
    )

    fun showSoundOptions(sound: Sound) {
        if (activity != null) {
            // The root of the content frame is the parent for inflating, which gives the dialog
            // layout proper layout params. If that root is not a ViewGroup, no dialog is shown.
            val view = activity.findViewById<ViewGroup?>(android.R.id.content)?.rootView
            val rootView =  view as? ViewGroup
            if(rootView != null) {
                val dialogContent = activity.layoutInflater.inflate(
                    R.layout.dialog_sound_options,
                    rootView,
                    false
                )
                // show() returns the visible dialog, and the same dialog is handed to each of the
                // three tone listeners below.
                val dialog = AlertDialog.Builder(activity, R.style.SimpleAlertDialog)
                    .setView(dialogContent)
                    .show()
                dialogContent.findViewById<TextView?>(R.id.sound_text)?.text = sound.title
                // Unlike sound_text, these three views are looked up as non-null, so the layout
                // must contain them or the call fails.
                dialogContent.findViewById<View>(R.id.sound_options_notification_tone)
                    .setOnClickListener(
                        SetNotificationToneListener(dialog, sound, activity)
                    )
                dialogContent.findViewById<View>(R.id.sound_options_ringtone).setOnClickListener(
                    SetRingToneListener(dialog, sound, activity)
                )
                dialogContent.findViewById<View>(R.id.sound_options_alarm_tone).setOnClickListener(
                    SetAlarmToneListener(dialog, sound, activity)
                )
            }
        }
    }


    // Runs the notification-tone command and then shares the sound's audio with safeToRemove set
    // to false. setAsRingtone differs only in its command and in passing true.
    fun setAsNotificationTone(sound: Sound) {
        val command = NotificationToneCommand(sound.title, sound.id, sound.noisemakerId)
        command.execute()
        shareAudioFile(sound.resource, false)
    }

    /**
     * Removes the sound from the stored favourites, then tells the screen through
     * onSoundRemovedFromFavorites.
     */
    fun onRemoveFavoriteClick(sound: Sound) {
        favoritesRepository.removeFavorite(sound.id)
        onSoundRemovedFromFavorites(sound)
    }

    fun playSound(sound: Sound) {
        PlaySoundCommand(sound.title, sound.id, sound.noisemakerId).execute()
        // MediaHandler gets the start and finish callbacks, and onSoundClick fires as soon as play
        // returns.
        mediaHandler.play(sound.resource, onSoundStartPlaying, onSoundPlayed)
        onSoundClick()
    }

    fun setAsRingtone(sound: Sound) {
        val command = RingtoneCommand(sound.title, sound.id, sound.noisemakerId)
        command.execute()
        shareAudioFile(sound.resource, true)
    }

    // Writes the raw resource to a temp file named temp.mp3 and wraps it in a content URI through
    // FileProvider. It then passes the URI, the activity and safeToRemove unchanged to
    // ShareHelper.shareUri. Every call uses the same file name.
    fun shareAudioFile(resourceId: Int, safeToRemove: Boolean) {
        try {
            activity?.let {
                val tempFileName = "temp.mp3"
                ShareHelper.writeTempAudio(it, resourceId, tempFileName)
                val fileWithinMyDir = ShareHelper.getTempFile(it, tempFileName)

                // getUriForFile throws if no provider matches the authority or if the file is
                // outside the provider's configured paths. The catch below handles that failure.
                val fileUri = FileProvider.getUriForFile(
                    it,
                    "com.example.app.fileprovider",
                    fileWithinMyDir
                )

                ShareHelper.shareUri(fileUri, it, safeToRemove)
            }
        } catch (e: Exception) {
            ActivityUtils.logError("Failed to share audio external", e)
            FirebaseCrashlytics.getInstance().apply {
                // log takes a non-null string, so a placeholder is used when the exception has no
                // message.
                log(e.message ?: "no_message_for_exception")
                recordException(e)
            }
        }
    }
}
