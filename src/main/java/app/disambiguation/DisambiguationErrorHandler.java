/*
 * RxJava error consumer for the disambiguation content load. It hides the loading spinner, reports
 * the failure to Crashlytics, hides every child of the root layout and then shows the empty-state
 * text. Each view lookup except the root layout is null-checked before use.
 */
package app.disambiguation;

import io.reactivex.functions.Consumer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.util.ActivityUtils;

public final class DisambiguationErrorHandler implements Consumer {
  public final DisambiguationActivity activity;

  public DisambiguationErrorHandler(DisambiguationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    Throwable error = (Throwable) o;
    ProgressBar loading = (ProgressBar) this.activity.findViewById(R.id.disambiguation_loading);
    if (loading != null) {
      ActivityUtils.hide(loading);
    }
    FirebaseCrashlytics.getInstance().log("Error fetching disambiguation content");
    // A null error still gets the breadcrumb log above but no message or recorded exception.
    if (error != null) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      String message = error.getMessage();
      // A missing message is replaced by a fixed placeholder so a log line is still written.
      if (message == null) {
        message = "no_message_for_exception";
      }
      crashlytics.log(message);
      FirebaseCrashlytics.getInstance().recordException(error);
    }
    // This lookup is used without a null check. All children are hidden first and the empty state
    // is shown afterwards, so it ends up visible if it is one of these children.
    ViewGroup rootLayout = (ConstraintLayout) this.activity.findViewById(R.id.disambiguation_root_layout);
    int childCount = rootLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = rootLayout.getChildAt(i);
      if (child != null) {
        ActivityUtils.hide(child);
      }
    }
    TextView emptyState = (TextView) this.activity.findViewById(R.id.disambiguation_empty_state);
    if (emptyState != null) {
      ActivityUtils.show(emptyState);
    }
  }
}
