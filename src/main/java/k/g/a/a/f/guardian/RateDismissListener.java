/*
 * Shared stateless listener for a rating dialog button: the button index is ignored, and each
 * click is tracked through a new RateDialogTracker.
 */
package k.g.a.a.f.guardian;

import app.soundboard.android.core.data.rate.local.RateDialogTracker;

import hotchemi.android.rate.OnClickButtonListener;

public final class RateDismissListener implements OnClickButtonListener {
  public static final RateDismissListener INSTANCE = new RateDismissListener();

  @Override
  public final void onClickButton(int which) {
    new RateDialogTracker().trackClick();
  }
}
