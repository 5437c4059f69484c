/*
 * Click listener that ignores the clicked view and, on every click, fetches the activity's pager
 * adapter and calls its playRandomSound.
 */
package k.g.a.a.f.guardian;

import android.view.View;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

public final class GuardianPagerClickListener implements View.OnClickListener {
  public final GuardianActivity activity;

  public GuardianPagerClickListener(GuardianActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.getPagerAdapter().playRandomSound();
  }
}
