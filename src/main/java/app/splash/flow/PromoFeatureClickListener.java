/*
 * Handles a tap on the splash promo button. The button is disabled and hidden and a progress bar
 * is shown. The promo toggle use case is then started in the background, and the store page for
 * the promoted package is scheduled to open after five seconds. The splash then continues right
 * away.
 */
package app.splash.flow;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.promo.PromoFeature;
import app.promo.TogglePromoFeatureCallable;
import app.util.ActivityUtils;

import com.fensavo.android.fram.domain.promoFeature.TogglePromoFeatureUseCase;
import com.fensavo.android.fram.presentation.splash.SplashActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public final class PromoFeatureClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final PromoFeature promoFeature;

    @Override
    public final void onClick(View view) {
        Button button = (Button) activity.findViewById(R.id.promo_feature_button);
        if (button != null) {
            button.setEnabled(false);
        }
        Button hiddenButton = (Button) activity.findViewById(R.id.promo_feature_button);
        if (hiddenButton != null) {
            hiddenButton.setVisibility(View.INVISIBLE);
        }
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.promo_feature_loading);
        if (progressBar != null) {
            ActivityUtils.show(progressBar);
        }
        TogglePromoFeatureUseCase useCase = activity.togglePromoFeatureUseCase.getValue();
        // Fire-and-forget: onErrorComplete turns any failure into completion, so an error never
        // reaches the click handler and nothing waits for the result.
        Completable.fromCallable(new TogglePromoFeatureCallable(useCase, promoFeature.id, false))
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
        // A Handler built without a looper uses the current thread's looper, here the click's main
        // thread, so the store opens 5000 ms later on that thread even though proceed has already
        // run.
        new Handler().postDelayed(new PromoFeatureLauncher(activity, promoFeature), 5000L);
        activity.proceed();
    }

    public PromoFeatureClickListener(SplashActivity activity, PromoFeature promoFeature) {
        this.activity = activity;
        this.promoFeature = promoFeature;
    }
}
