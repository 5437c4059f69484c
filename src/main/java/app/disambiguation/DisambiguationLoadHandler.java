/*
 * RxJava success consumer that turns a DisambiguationFeed into the screen's title, header image
 * and button list. Missing feed strings become empty strings, and the promo flag sets the
 * activity's resetShareOnResume. Glide loads the header with a centre crop and a fade. Each feed
 * item is mapped by its type to a DisambiguationItem whose click action comes from one of four
 * action classes, and a DisambiguationAdapter shows the result in the recycler.
 */
package app.disambiguation;

import io.reactivex.functions.Consumer;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavo.android.fram.data.disambiguation.DisambiguationFeed;
import com.fensavo.android.fram.data.disambiguation.DisambiguationFeedItem;
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity;
import com.fensavo.android.fram.presentation.disambiguation.ClassicButtonClickAction;
import com.fensavo.android.fram.presentation.disambiguation.FeedButtonClickAction;
import com.fensavo.android.fram.presentation.disambiguation.PromoButtonClickAction;
import com.fensavo.android.fram.presentation.disambiguation.ShareButtonClickAction;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.util.ActivityUtils;

import kotlin.collections.CollectionsKt;

public final class DisambiguationLoadHandler implements Consumer {
  public final DisambiguationActivity activity;

  public DisambiguationLoadHandler(DisambiguationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    DisambiguationFeed feed = (DisambiguationFeed) o;
    ProgressBar loading = (ProgressBar) activity.findViewById(R.id.disambiguation_loading);
    if (loading != null) {
      ActivityUtils.hide(loading);
    }
    String title = feed.getTitle();
    if (title == null) {
      title = "";
    }
    String imageUrl = feed.getImageUrl();
    if (imageUrl == null) {
      imageUrl = "";
    }
    Boolean promoTrulyRemoveAds = feed.getPromoTrulyRemoveAds();
    // A null flag counts as false, so resetShareOnResume is true only when the feed sends true
    // explicitly.
    activity.resetShareOnResume = promoTrulyRemoveAds == null ? false : promoTrulyRemoveAds.booleanValue();
    TextView titleView = (TextView) activity.findViewById(R.id.disambiguation_title);
    if (titleView != null) {
      titleView.setText(title);
    }
    ImageView target = (ImageView) activity.findViewById(R.id.disambiguation_header);
    RequestBuilder<Drawable> request = Glide.with(activity).load(imageUrl);
    // Fade of 300 ms with setCrossFadeEnabled(false), which in Glide means the new image fades in
    // without the previous drawable fading out.
    DrawableTransitionOptions crossFade = new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
    // A copy of the options is passed on, and requireNonNull fails fast with the given message if
    // the copy is null.
    DrawableTransitionOptions transition = crossFade.clone();
    Objects.requireNonNull(transition, "Argument must not be null");
    request.transition(transition);
    // Options are applied after the transition and before into starts the load, so both are in
    // place when the request runs.
    request.apply(new RequestOptions().centerCrop());
    request.into(target);
    RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.disambiguation_recycler);
    List<DisambiguationFeedItem> items = feed.getItems();
    // A null item list is treated as empty, which gives the adapter no buttons. Null items are
    // dropped.
    List feedItems = CollectionsKt.filterNotNull(items == null ? CollectionsKt.emptyList() : items);
    ArrayList<DisambiguationItem> buttons = new ArrayList<>(feedItems.size());
    // Example: items [feed "A", null, type "x", share with null text] give a feed button "A" and a
    // share button with empty text, while the null item and the unknown type give none.
    for (DisambiguationFeedItem item : (List<DisambiguationFeedItem>) feedItems) {
      String type = item.getType();
      DisambiguationItem disambiguationItem = null;
      if (type != null) {
        // Types match exactly and case-sensitively. Only promo hands the item itself to its
        // action; the others get just the activity.
        switch (type) {
          case "feed": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new FeedButtonClickAction(activity));
            break;
          }
          case "promo": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new PromoButtonClickAction(activity, item));
            break;
          }
          case "share": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new ShareButtonClickAction(activity));
            break;
          }
          case "classic": {
            String text = item.getText();
            if (text == null) {
              text = "";
            }
            disambiguationItem = new DisambiguationItem(text, new ClassicButtonClickAction(activity));
            break;
          }
          default:
            break;
        }
      }
      // A null or unknown type adds null here, and the null entries are dropped before the list
      // reaches the adapter, so such items get no button.
      buttons.add(disambiguationItem);
    }
    if (recycler != null) {
      // The adapter is built only when the recycler view exists; otherwise the mapped list is
      // discarded.
      recycler.setAdapter(new DisambiguationAdapter(CollectionsKt.filterNotNull(buttons)));
    }
  }
}
