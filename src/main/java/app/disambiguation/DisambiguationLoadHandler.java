package app.disambiguation;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider$DefaultImpls;
import com.fensavo.android.fram.data.disambiguation.DisambiguationFeed;
import com.fensavo.android.fram.data.disambiguation.DisambiguationFeedItem;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity$getButtonContentForKey$1;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity$getButtonContentForKey$2;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity$getButtonContentForKey$3;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity$getButtonContentForKey$4;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import k.c.a.f;
import k.c.a.h;
import app.soundboard.android.core.ui.util.ActivityUtils;

import kotlin.collections.ArraysKt___ArraysJvmKt;
import kotlin.collections.EmptyList;

/**
 * Success path for the disambiguation load. It fills the title, the header image and the button
 * list from the fetched feed.
 */
public final class DisambiguationLoadHandler implements l.a.o.b {
  public final DisambiguationActivity activity;

  public DisambiguationLoadHandler(DisambiguationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    DisambiguationActivity activity1 = this.activity;
    DisambiguationFeed feed = (DisambiguationFeed) o;
    ProgressBar loading = (ProgressBar) activity1.findViewById(R.id.disambiguation_loading);
    if (loading != null) {
      ActivityUtils.hide(loading);
    }
    // A missing title or image URL becomes an empty string, never null.
    String title = feed.getTitle();
    if (title == null) {
      title = "";
    }
    String imageUrl = feed.getImageUrl();
    if (imageUrl == null) {
      imageUrl = "";
    }
    Boolean promoTrulyRemoveAds = feed.getPromoTrulyRemoveAds();
    // A missing promo flag counts as false.
    activity1.resetShareOnResume = promoTrulyRemoveAds == null ? false : promoTrulyRemoveAds.booleanValue();
    TextView titleView = (TextView) activity1.findViewById(R.id.disambiguation_title);
    if (titleView != null) {
      titleView.setText(title);
    }
    ImageView target = (ImageView) activity1.findViewById(R.id.disambiguation_header);
    f request = k.c.a.c.g(activity1).k(imageUrl);
    h crossFade = new k.c.a.k.k.d.c();
    crossFade.b = new k.c.a.o.h.a(300, false);
    h with = crossFade.clone();
    Objects.requireNonNull(with, "Argument must not be null");
    request.h = with;
    request.j = false;
    request.a(new k.c.a.o.d().c());
    request.e(target);
    RecyclerView recycler = (RecyclerView) activity1.findViewById(R.id.disambiguation_recycler);
    List<DisambiguationFeedItem> items = feed.getItems();
    // A null item list is treated as empty, which gives the adapter no buttons.
    List feedItems = ArraysKt___ArraysJvmKt.m(items == null ? EmptyList.b : items);
    ArrayList<DisambiguationItem> buttons = new ArrayList<>(NorveDorUrlProvider$DefaultImpls.collectionSizeOrDefault(feedItems, 10));
    for (DisambiguationFeedItem item : (List<DisambiguationFeedItem>) feedItems) {
      String type = item.getType();
      DisambiguationItem disambiguationItem = null;
      // Each known type maps to its label and click action. A missing text becomes "".
      if (type != null) {
        switch (type) {
          case "feed": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new DisambiguationActivity$getButtonContentForKey$1(activity1));
            break;
          }
          case "promo": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new DisambiguationActivity$getButtonContentForKey$3(activity1, item));
            break;
          }
          case "share": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new DisambiguationActivity$getButtonContentForKey$4(activity1));
            break;
          }
          case "classic": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new DisambiguationActivity$getButtonContentForKey$2(activity1));
            break;
          }
          default:
            break;
        }
      }
      // A null or unknown type adds null here. This keeps the button list one-to-one with the feed
      // items, so the adapter can receive null entries.
      buttons.add(disambiguationItem);
    }
    // Without the recycler view, the built list is dropped and nothing is displayed.
    if (recycler != null) {
      recycler.setAdapter(new DisambiguationAdapter(ArraysKt___ArraysJvmKt.m(buttons)));
    }
  }
}
