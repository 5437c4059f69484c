/*
 * Handles the thumbs-up button of a guardian rating dialog. It closes the dialog, logs a
 * thumb_up_rate event, and then opens either the in-app review flow or the AppRate dialog,
 * depending on the flag given at construction.
 */
package k.g.a.a.f.guardian;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import hotchemi.android.rate.AppRate;

/**
 * A satisfied user is asked for a review: through the Play review flow when the promo enables it,
 * else through the rate dialog.
 */
public final class ThumbsUpClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final GuardianActivity activity;
    public final AppRate appRate;
    public final boolean playStoreReviewEnabled;

    public ThumbsUpClickListener(AlertDialog dialog, GuardianActivity activity, AppRate appRate, boolean playStoreReviewEnabled) {
        this.dialog = dialog;
        this.activity = activity;
        this.appRate = appRate;
        this.playStoreReviewEnabled = playStoreReviewEnabled;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        NorveDorUrlProvider.logEvent("thumb_up_rate");
        if (playStoreReviewEnabled) {
            // The review request completes asynchronously. ReviewTaskListener is given the manager
            // and the activity so that it can continue with the review once the request finishes.
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(new ReviewTaskListener(manager, activity));
        } else {
            appRate.showRateDialog(activity);
        }
    }
}
