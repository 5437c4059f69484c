/*
 * Holds the FeedActivity passed in but never reads it, and accept takes the error without changing
 * the screen or logging.
 */
package app.feed;

import io.reactivex.functions.Consumer;
import com.fensavo.android.fram.presentation.feed.FeedActivity;

public final class FeedErrorHandler implements Consumer {
  public final FeedActivity activity;

  public FeedErrorHandler(FeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    // Feed loading errors are ignored.
  }
}
