/*
 * Handles a tap on a sound's options control: it logs a sound_options_click event with the sound's
 * id and text, then runs the same options action that a long press runs.
 */
package app.soundlist.favorites.click;

import kotlin.collections.MapsKt;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter;

import kotlin.Pair;

public final class SoundOptionsClickListener implements View.OnClickListener {
    public final ButtonsAdapter.Holder adapterHolder;
    public final SoundItem item;

    @Override
    public final void onClick(View view) {
        // The event is logged before the action runs, so it is recorded even if the action throws.
        NorveDorUrlProvider.trackEvent("sound_options_click", MapsKt.mapOf(new Pair[]{
                new Pair<>("sound_id", item.soundId),
                new Pair<>("sound_text", item.soundText)
        }));
        item.optionsAction.invoke();
    }

    public SoundOptionsClickListener(ButtonsAdapter.Holder adapterHolder, SoundItem item) {
        this.adapterHolder = adapterHolder;
        this.item = item;
    }
}
