/*
 * Binds one SoundItem's options action to a view's long press.
 */
package app.soundlist.favorites.click;

import android.view.View;

/**
 * Long press opens the item's options.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SoundItem item;

    @Override
    public final boolean onLongClick(View view) {
        item.optionsAction.invoke();
        // True consumes the press, so no click also fires on release.
        return true;
    }

    public ItemLongClickListener(SoundItem item) {
        this.item = item;
    }
}
