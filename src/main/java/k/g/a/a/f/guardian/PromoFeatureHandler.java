/*
 * RxJava success consumer for the guardian promo feature. It passes the play-review flag to
 * promptAppRate. When the home button is enabled and the promoted package is not installed, it
 * sets the remove-ads button's visibility from AppConfig.analyticsEnabled and fills and shows the
 * promo button. Any exception is caught and sent to Crashlytics through Logging.recordException.
 */
package k.g.a.a.f.guardian;

import io.reactivex.functions.Consumer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.widget.Button;

import com.fensavo.android.fram.data.promoFeature.DataPromoFeature;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.common.util.log.Logging;
import app.config.AppConfig;

import app.util.ActivityUtils;

public final class PromoFeatureHandler implements Consumer {
  public final GuardianActivity activity;

  public PromoFeatureHandler(GuardianActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    DataPromoFeature dataPromoFeature = (DataPromoFeature) o;
    try {
      // Boolean.TRUE.equals makes a null flag count as false, so promptAppRate(false) runs when
      // the value is missing.
      activity.promptAppRate(Boolean.TRUE.equals(dataPromoFeature.isPlayReviewEnabled()));
      // Example: an enabled flag with the package not installed updates both buttons, while a null
      // or false flag or an installed package leaves both buttons as they were.
      if (Boolean.TRUE.equals(dataPromoFeature.getHomeButtonEnabled()) && !ActivityUtils.isAppInstalled(dataPromoFeature.getPackageName())) {
        if (AppConfig.analyticsEnabled) {
          Button button = (Button) activity.findViewById(R.id.guardian_remove_ads_button);
          if (button != null) {
            ActivityUtils.show(button);
          }
        } else {
          Button removeAdsButton = (Button) activity.findViewById(R.id.guardian_remove_ads_button);
          if (removeAdsButton != null) {
            ActivityUtils.hide(removeAdsButton);
          }
        }
        Button promoButton = (Button) activity.findViewById(R.id.guardian_promo_button);
        if (promoButton != null) {
          // The listener keeps this exact feature object, so its clicks log and open the package
          // received here.
          promoButton.setOnClickListener(new PromoClickListener(dataPromoFeature, activity));
          promoButton.setText(dataPromoFeature.getHomeButtonName());
          ActivityUtils.show(promoButton);
        }
      }
    } catch (Exception error) {
      FirebaseCrashlytics.getInstance().log("Error displaying promo package on home after success");
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      String message = error.getMessage();
      if (message == null) {
        message = "no_message_for_exception";
      }
      Logging.recordException(crashlytics, message, error);
    }
  }
}
