package k.g.a.a.f.guardian;

import android.os.Handler;
import android.util.Log;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.ads.InterstitialDisplayer;
import app.ads.interstitial.GuardianInterstitialAdHandler;

import kotlin.jvm.internal.Intrinsics;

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
        GuardianActivity guardianActivity = this.activity;
        Intrinsics.checkNotNullParameter(guardianActivity, "this$0");
        if (guardianActivity.isFinishing() || guardianActivity.isDestroyed()) {
            return;
        }
        Log.e("POTATO", "Showing Ad");
        InterstitialDisplayer.showInterstitial(guardianActivity, (GuardianInterstitialAdHandler) guardianActivity.guardianInterstitial.getValue());
        // Show the interstitial again after 48 seconds.
        new Handler().postDelayed(new AdRepeatRunnable(guardianActivity), 48000L);
    }
}
