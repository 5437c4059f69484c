/*
 * Click handler that ignores the clicked view and opens the store listing for one fixed package
 * name from the splash activity.
 */
package app.splash.flow;

import android.view.View;

import app.util.ActivityUtils;

import com.fensavo.android.fram.presentation.splash.SplashActivity;

public final class StoreOpenClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        ActivityUtils.openStore(activity, "com.example.soundboard");
    }

    public StoreOpenClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
