package app.soundlist.favorites.click;

import android.view.View;

/**
 * Long press opens the presenter's options.
 */
public final class PresenterLongClickListener implements View.OnLongClickListener {
    public final SoundItem presenter;

    @Override
    public final boolean onLongClick(View view) {
        presenter.optionsAction.invoke();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public PresenterLongClickListener(SoundItem presenter) {
        this.presenter = presenter;
    }
}
