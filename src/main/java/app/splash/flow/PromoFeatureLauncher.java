/*
 * Runnable that opens the store listing for the promo feature's package from the splash activity;
 * the promo button tap posts it with a delay.
 */
package app.splash.flow;

import app.promo.PromoFeature;
import app.util.ActivityUtils;

import com.fensavo.android.fram.presentation.splash.SplashActivity;

public final class PromoFeatureLauncher implements Runnable {
    public final SplashActivity activity;
    public final PromoFeature promoFeature;

    @Override
    public final void run() {
        ActivityUtils.openStore(activity, promoFeature.packageName);
    }

    public PromoFeatureLauncher(SplashActivity activity, PromoFeature promoFeature) {
        this.activity = activity;
        this.promoFeature = promoFeature;
    }
}
