/*
 * Error consumer for the promo fetch that ignores the error and lets the splash proceed, so a
 * failed fetch still continues startup.
 */
package app.splash.flow;

import com.fensavo.android.fram.presentation.splash.SplashActivity;

import io.reactivex.functions.Consumer;

public final class SplashFailureHandler implements Consumer<Throwable> {
    public final SplashActivity activity;

    @Override
    public final void accept(Throwable throwable) {
        activity.proceed();
    }

    public SplashFailureHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
