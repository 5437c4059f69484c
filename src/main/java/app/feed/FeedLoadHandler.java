/*
 * RxJava success consumer for the feed screen. It wraps the FeedModel in a FeedPagerAdapter and
 * installs it on the feed_pager ViewPager2. It then registers a FeedPageChangeCallback that shares
 * that same adapter and starts the activity's icon animation.
 */
package app.feed;

import io.reactivex.functions.Consumer;
import androidx.viewpager2.widget.ViewPager2;

import com.fensavo.android.fram.domain.feed.FeedModel;
import com.fensavo.android.fram.presentation.feed.FeedActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

public final class FeedLoadHandler implements Consumer {
  public final FeedActivity activity;

  public FeedLoadHandler(FeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    FeedModel feedModel = (FeedModel) o;
    FeedPagerAdapter pagerAdapter = new FeedPagerAdapter(this.activity, feedModel);
    ViewPager2 pager = (ViewPager2) this.activity.findViewById(R.id.feed_pager);
    if (pager != null) {
      pager.setAdapter(pagerAdapter);
    }
    // Each delivery registers one more callback on the pager; earlier ones are not unregistered
    // here.
    ViewPager2 callbackPager = (ViewPager2) this.activity.findViewById(R.id.feed_pager);
    if (callbackPager != null) {
      callbackPager.registerOnPageChangeCallback(new FeedPageChangeCallback(pagerAdapter));
    }
    // Runs even when the pager view is missing.
    this.activity.animateIcons();
  }
}
