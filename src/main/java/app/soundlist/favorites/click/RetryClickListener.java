package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that runs the presenter's reload action and ignores the clicked view.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final SoundItem presenter;

    @Override
    public final void onClick(View view) {
        presenter.reloadAction.invoke();
    }

    public RetryClickListener(SoundItem presenter) {
        this.presenter = presenter;
    }
}
