/*
 * Runnable that moves from the splash screen to the main screen by calling navigateToMain on the
 * activity.
 */
package app.splash.flow;

import com.fensavo.android.fram.presentation.splash.SplashActivity;

public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        activity.navigateToMain();
    }

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }
}
