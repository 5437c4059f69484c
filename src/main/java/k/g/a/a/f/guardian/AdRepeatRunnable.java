package k.g.a.a.f.guardian;

import android.os.Handler;
import android.util.Log;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.ads.InterstitialDisplayer;

/**
 * Self-rescheduling. Each run shows an interstitial and posts a new instance on a new Handler.
 * The cycle ends once the activity is finishing or destroyed.
 */
public final class AdRepeatRunnable implements Runnable {
    public final GuardianActivity activity;

    public AdRepeatRunnable(GuardianActivity guardianActivity) {
        this.activity = guardianActivity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Log.e("POTATO", "Showing Ad");
        InterstitialDisplayer.showInterstitial(activity, activity.guardianInterstitial.getValue());
        // Show the interstitial again after 48 seconds.
        new Handler().postDelayed(new AdRepeatRunnable(activity), 48000L);
    }
}
