package app.soundlist.favorites.click;

import android.view.View;

/**
 * Click handler that runs the presenter's cancel action.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final SoundItem presenter;

    @Override
    public final void onClick(View view) {
        presenter.cancelAction.invoke();
    }

    public CancelClickListener(SoundItem presenter) {
        this.presenter = presenter;
    }
}
