/*
 * Handles a long press on a sound by logging a sound_long_click event with the sound's id and
 * text, then running the item's options action.
 */
package app.soundlist.favorites.click;

import kotlin.collections.MapsKt;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter;

import kotlin.Pair;

public final class SoundLongClickListener implements View.OnLongClickListener {
    public final ButtonsAdapter.Holder adapterHolder;
    public final SoundItem item;

    @Override
    public final boolean onLongClick(View view) {
        NorveDorUrlProvider.trackEvent("sound_long_click", MapsKt.mapOf(new Pair[]{
                new Pair<>("sound_id", item.soundId),
                new Pair<>("sound_text", item.soundText)
        }));
        item.optionsAction.invoke();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }

    public SoundLongClickListener(ButtonsAdapter.Holder adapterHolder, SoundItem item) {
        this.adapterHolder = adapterHolder;
        this.item = item;
    }
}
