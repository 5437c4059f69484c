/*
 * Click listener for the guardian promo button. It logs open_promo_app_from_guardian with the
 * feature's package name bundled under package_name, then calls ActivityUtils.openStore with the
 * activity and that package name.
 */
package k.g.a.a.f.guardian;

import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.data.promoFeature.DataPromoFeature;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.util.ActivityUtils;

import kotlin.Pair;

public final class PromoClickListener implements View.OnClickListener {
  public final GuardianActivity activity;
  /**
   * The feature captured when the button was set up; its package name is read on each click.
   */
  public final DataPromoFeature feature;

  public PromoClickListener(DataPromoFeature feature, GuardianActivity activity) {
    this.feature = feature;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    String packageName = feature.getPackageName();
    NorveDorUrlProvider.logEvent("open_promo_app_from_guardian",
        NorveDorUrlProvider.bundleOf(new Pair<>("package_name", packageName)));
    ActivityUtils.openStore(activity, feature.getPackageName());
  }
}
