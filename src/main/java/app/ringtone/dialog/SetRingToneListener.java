/*
 * Handles the ringtone choice in a tone dialog. It closes the dialog, sends a set_ring_tone event
 * with the sound's id and title, and asks ToneManager to set the sound as the phone ringtone. It
 * differs from the alarm and notification listeners only in event name and tone type.
 */
package app.ringtone.dialog;

import kotlin.collections.MapsKt;
import android.app.Activity;
import android.media.RingtoneManager;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;

import androidx.appcompat.app.AlertDialog;

import app.sounds.model.Sound;
import app.util.ToneManager;

import kotlin.Pair;

public final class SetRingToneListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final Sound sound;

    public SetRingToneListener(AlertDialog dialog, Sound sound, Activity activity) {
        this.dialog = dialog;
        this.sound = sound;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is already gone before tracking and setting the
        // tone run.
        dialog.dismiss();
        NorveDorUrlProvider.trackEvent("set_ring_tone", MapsKt.mapOf(new Pair[]{new Pair("sound_id", sound.id), new Pair("sound_title", sound.title)}));
        ToneManager.INSTANCE.setTone(activity, sound, RingtoneManager.TYPE_RINGTONE, false);
    }
}
