/*
 * Click listener that ignores the clicked view and passes the guardian activity to
 * ActivityUtils.openRatingPage on every click.
 */
package k.g.a.a.f.guardian;

import android.view.View;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.util.ActivityUtils;

public final class RatingClickListener implements View.OnClickListener {
    public final GuardianActivity activity;

    public RatingClickListener(GuardianActivity guardianActivity) {
        this.activity = guardianActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityUtils.openRatingPage(activity);
    }
}
