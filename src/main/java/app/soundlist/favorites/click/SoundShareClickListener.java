package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that runs the item's share action and ignores the clicked view.
 */
public final class SoundShareClickListener implements View.OnClickListener {
    public final SoundItem item;

    @Override
    public final void onClick(View view) {
        item.shareAction.invoke();
    }

    public SoundShareClickListener(SoundItem item) {
        this.item = item;
    }
}
