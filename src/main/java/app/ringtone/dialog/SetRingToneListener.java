package app.ringtone.dialog;

import android.app.Activity;
import android.media.RingtoneManager;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider$DefaultImpls;

import j.b.c.h;
import j.b.c.q_2;

import app.sounds.model.Sound;
import app.soundboard.client.core.ui.utils.ToneManager;

import kotlin.Pair;
import kotlin.collections.ArraysKt___ArraysJvmKt;

/**
 * Click handler that applies the sound as the phone ringtone and records an analytics event.
 */
public final class SetRingToneListener implements View.OnClickListener {
    public final h dialog;
    public final Activity activity;
    public final Sound sound;

    public SetRingToneListener(h dialog, Sound sound, Activity activity) {
        this.dialog = dialog;
        this.sound = sound;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        q_2 dialog = this.dialog;
        Sound sound = this.sound;
        Activity activity = this.activity;
        // The dialog is dismissed first, so it is already closed if tracking or setting the tone
        // throws.
        dialog.dismiss();
        // The event name differs per tone type; the sound id and title keys match the other tone
        // handlers.
        NorveDorUrlProvider$DefaultImpls.trackEvent("set_ring_tone", ArraysKt___ArraysJvmKt.D(new Pair[]{new Pair("sound_id", sound.id), new Pair("sound_title", sound.title)}));
        ToneManager toneManager = ToneManager.INSTANCE;
        // TYPE_RINGTONE picks the system tone slot; the trailing false is passed unchanged to
        // setTone.
        toneManager.setTone(activity, sound, RingtoneManager.TYPE_RINGTONE, false);
    }
}
