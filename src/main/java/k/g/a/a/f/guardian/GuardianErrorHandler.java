/*
 * RxJava error consumer for the guardian promo fetch. It first calls promptAppRate(false) on the
 * activity, then logs a Crashlytics breadcrumb and, for a non-null error, its message or a
 * placeholder plus the recorded exception.
 */
package k.g.a.a.f.guardian;

import io.reactivex.functions.Consumer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

public final class GuardianErrorHandler implements Consumer {
  public final GuardianActivity activity;

  public GuardianErrorHandler(GuardianActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    Throwable error = (Throwable) o;
    // Runs before any logging, so the rate prompt is reached even when the error is null.
    this.activity.promptAppRate(false);
    FirebaseCrashlytics.getInstance().log("Error fetching promo on home");
    if (error != null) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      String message = error.getMessage();
      if (message == null) {
        message = "no_message_for_exception";
      }
      crashlytics.log(message);
      FirebaseCrashlytics.getInstance().recordException(error);
    }
  }
}
