package app.util

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import app.sounds.model.Sound

/**
 * Sets a sound as the ringtone, notification or alarm tone. Without the write-settings permission
 * it asks for it first and finishes in handleActivityResult.
 */
object ToneManager {
    const val REQUEST_WRITE_SETTINGS = 4201

    private var pendingSound: Sound? = null
    private var pendingType = RingtoneManager.TYPE_RINGTONE

    /**
     * type is a RingtoneManager.TYPE_* constant. permissionAsked is true once the user has been
     * sent to the permission screen, so that it is not opened again.
     */
    fun setTone(activity: Activity, sound: Sound, type: Int, permissionAsked: Boolean) {
        if (!Settings.System.canWrite(activity)) {
            if (!permissionAsked) {
                pendingSound = sound
                pendingType = type
                activity.startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)),
                    REQUEST_WRITE_SETTINGS
                )
            }
            return
        }
        RingtoneManager.setActualDefaultRingtoneUri(
            activity,
            type,
            Uri.parse("android.resource://" + activity.packageName + "/" + sound.resource)
        )
        ActivityUtils.log("Tone of type $type set to ${sound.id}")
    }

    fun handleActivityResult(activity: Activity, requestCode: Int) {
        val sound = pendingSound
        if (requestCode != REQUEST_WRITE_SETTINGS || sound == null) {
            return
        }
        pendingSound = null
        setTone(activity, sound, pendingType, true)
    }
}
