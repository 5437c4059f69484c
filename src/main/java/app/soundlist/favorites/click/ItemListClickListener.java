package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that runs the item's list action.
 */
public final class ItemListClickListener implements View.OnClickListener {
    public final SoundItem item;

    @Override
    public final void onClick(View view) {
        item.listAction.invoke();
    }

    public ItemListClickListener(SoundItem item) {
        this.item = item;
    }
}
