/*
 * Adapts a SoundItem's play action to a View click listener.
 */
package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that plays the item's sound.
 */
public final class SoundPlayClickListener implements View.OnClickListener {
    public final SoundItem item;

    /**
     * The clicked view is not used, so the same listener works on any view.
     */
    @Override
    public final void onClick(View view) {
        item.playAction.invoke();
    }

    public SoundPlayClickListener(SoundItem item) {
        this.item = item;
    }
}
