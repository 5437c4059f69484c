/*
 * Click listener for a thumbs-down choice. It dismisses the dialog it holds, logs thumb_down_rate,
 * and stores UserDislikeAppState(true) in the app's cache module under a fixed key.
 */
package k.g.a.a.f.guardian;

import android.util.Log;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.domain.rate.UserDislikeAppState;

import androidx.appcompat.app.AlertDialog;

import app.AppHolder;

public final class ThumbsDownClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ThumbsDownClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        NorveDorUrlProvider.logEvent("thumb_down_rate");
        Log.e("POTATO", "Thumbs down");
        // Stored after the dismiss, so the dialog is already closed if caching throws.
        AppHolder.get().cacheModule().putObject("1cda4d73-4cbe-41a4-adc0-b63c89562e51", new UserDislikeAppState(true));
    }
}
