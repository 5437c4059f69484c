/*
 * Applies the fetched configuration on the splash screen. It derives the app mode by comparing the
 * returned appMode string with this app's package name, and stores that mode and the ad and launch
 * modes in AppConfig. It then either fetches the promo feature or proceeds. The promo result goes
 * to PromoFeatureShowHandler and a failure goes to SplashFailureHandler, both on the main thread.
 */
package app.splash.flow;

import app.AppHolder;
import app.config.AppConfig;
import app.norvedor.NorveDorModel;
import app.promo.PromoFeature;
import app.promo.PromoFeatureEnabledMapper;

import com.fensavo.android.fram.domain.norveDor.AppMode;
import com.fensavo.android.fram.domain.promoFeature.FetchPromoFeatureUseCase;
import com.fensavo.android.fram.presentation.splash.SplashActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class SplashModeHandler implements Consumer<NorveDorModel> {
    public final SplashActivity activity;

    @Override
    public final void accept(NorveDorModel norveDor) {
        String packageName = AppHolder.get().packageName();
        String appMode = norveDor.appMode;
        AppMode mode;
        // For a package named a.b, "a.b" gives DEFAULT, "a.b-guardian" gives GUARDIAN and
        // "a.b-alt" gives ALT; anything else, null included, gives DISABLED.
        if (Objects.equals(appMode, packageName)) {
            mode = AppMode.DEFAULT;
        } else if (Objects.equals(appMode, packageName + "-guardian")) {
            mode = AppMode.GUARDIAN;
        } else if (Objects.equals(appMode, packageName + "-alt")) {
            mode = AppMode.ALT;
        } else {
            mode = AppMode.DISABLED;
        }
        // Written before the promo branch, so whatever runs after proceed sees these values.
        AppConfig.appMode = mode;
        AppConfig.adMode = norveDor.adMode;
        AppConfig.appLaunchMode = norveDor.appLaunchMode;
        if (activity.isPromoFeatureEnabled()) {
            FetchPromoFeatureUseCase useCase = activity.fetchPromoFeatureUseCase.getValue();
            Single<PromoFeature> promoFeature = useCase.promoFeatureRepository.getValue().getPromoFeature();
            PromoFeatureEnabledMapper mapper = new PromoFeatureEnabledMapper(useCase);
            Single<PromoFeature> enabledPromoFeature = promoFeature.flatMap(mapper);
            // The fetch and the enabled mapping run on the io scheduler; results come back on the
            // main thread because both handlers touch views.
            enabledPromoFeature.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PromoFeatureShowHandler(activity), new SplashFailureHandler(activity));
        } else {
            activity.proceed();
        }
    }

    public SplashModeHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
