package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that runs the item's remove action.
 */
public final class SoundRemoveClickListener implements View.OnClickListener {
    public final SoundItem item;

    @Override
    public final void onClick(View view) {
        item.removeAction.invoke();
    }

    public SoundRemoveClickListener(SoundItem item) {
        this.item = item;
    }
}
