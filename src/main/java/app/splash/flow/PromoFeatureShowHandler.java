/*
 * Receives the fetched promo feature on the splash screen and decides whether to show it. When the
 * feature is enabled for the current user and its package is not installed, the promo layout is
 * shown and filled with the title, the text and a circle-cropped image, and the button is wired to
 * PromoFeatureClickListener. Otherwise the splash simply proceeds. In the shown branch proceed is
 * not called here, so the flow waits for the button tap.
 */
package app.splash.flow;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.promo.PromoFeature;
import app.util.ActivityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fensavo.android.fram.presentation.splash.SplashActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import io.reactivex.functions.Consumer;

public final class PromoFeatureShowHandler implements Consumer<PromoFeature> {
    public final SplashActivity activity;

    @Override
    public final void accept(PromoFeature promoFeature) {
        // Both conditions must hold; a feature that is disabled, or whose package is already
        // installed, skips the promo.
        if (promoFeature.isEnabledForCurrentUser && !ActivityUtils.isAppInstalled(promoFeature.packageName)) {
            ConstraintLayout layout = (ConstraintLayout) activity.findViewById(R.id.promo_feature_layout);
            if (layout != null) {
                ActivityUtils.show(layout);
            }
            TextView titleView = (TextView) activity.findViewById(R.id.promo_feature_title);
            if (titleView != null) {
                titleView.setText(promoFeature.title);
            }
            TextView descriptionView = (TextView) activity.findViewById(R.id.promo_feature_description);
            if (descriptionView != null) {
                descriptionView.setText(promoFeature.text);
            }
            ImageView imageView = (ImageView) activity.findViewById(R.id.promo_feature_image);
            if (imageView != null) {
                // The image is requested through Glide from the feature's URL with a circle crop
                // and loaded into the view asynchronously.
                RequestBuilder<Drawable> request = Glide.with(activity).load(promoFeature.imageUrl);
                request.apply(new RequestOptions().circleCrop());
                request.into(imageView);
            }
            Button button = (Button) activity.findViewById(R.id.promo_feature_button);
            if (button != null) {
                button.setOnClickListener(new PromoFeatureClickListener(activity, promoFeature));
            }
        } else {
            activity.proceed();
        }
    }

    public PromoFeatureShowHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
