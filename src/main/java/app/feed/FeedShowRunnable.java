/*
 * Runnable whose only effect is calling animateIcons on the FeedActivity it was built with.
 */
package app.feed;

import com.fensavo.android.fram.presentation.feed.FeedActivity;

public final class FeedShowRunnable implements Runnable {
  public final FeedActivity activity;

  public FeedShowRunnable(FeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.animateIcons();
  }
}
