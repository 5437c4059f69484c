/*
 * Runnable that plays the activity's sound and then restarts its titleTimer, cancelling first so a
 * running timer is stopped before it is started again.
 */
package k.g.a.a.f.guardian;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

public final class RefreshRunnable implements Runnable {
  public final GuardianActivity activity;

  public RefreshRunnable(GuardianActivity guardianActivity) {
    this.activity = guardianActivity;
  }

  @Override
  public final void run() {
    this.activity.playSound();
    this.activity.titleTimer.cancel();
    this.activity.titleTimer.start();
  }
}
