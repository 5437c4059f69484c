package k.g.a.a.f.guardian;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import m.i.b.g;

public final class GuardianErrorHandler implements l.a.o.b {
  public final GuardianActivity activity;

  public GuardianErrorHandler(GuardianActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    Throwable error = (Throwable) o;
    // The prompt still runs on failure, with false, the same as a promo that has play review
    // disabled.
    this.activity.promptAppRate(false);
    String logMessage = "Error fetching promo on home";
    g.d(logMessage, "message");
    k.e.c.k.i_2.a().b("Error fetching promo on home");
    if (error != null) {
      k.e.c.k.i_2 crashlytics = k.e.c.k.i_2.a();
      String message = error.getMessage();
      // An exception with no message is logged under a fixed placeholder.
      if (message == null) {
        message = "no_message_for_exception";
      }
      crashlytics.b(message);
      k.e.c.k.i_2.a().c(error);
    }
  }
}
