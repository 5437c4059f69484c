package k.g.a.a.f.guardian;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.common.util.log.Logging;

import m.i.b.g;

/**
 * Completion handler for the review request. One branch passes the result to the manager. The
 * other logs an error code and the exception.
 */
public final class ReviewTaskListener implements k.e.a.d.a.g.a {
    public final k.e.a.d.a.e.c manager;
    public final GuardianActivity activity;

    public ReviewTaskListener(k.e.a.d.a.e.c manager, GuardianActivity guardianActivity) {
        this.manager = manager;
        this.activity = guardianActivity;
    }

    @Override
    public final void a(k.e.a.d.a.g.p_2 task) {
        k.e.a.d.a.e.c manager = this.manager;
        GuardianActivity guardianActivity = this.activity;
        g.d(manager, "$manager");
        g.d(guardianActivity, "this$0");
        g.d(task, "task");
        if (task.d()) {
            Object result = task.c();
            g.c(result, "task.result");
            // The result is passed with this activity, and the method returns without logging.
            manager.a(guardianActivity, (ReviewInfo) result);
            return;
        }
        Exception exception = task.b();
        ReviewException reviewException = exception instanceof ReviewException ? (ReviewException) exception : null;
        // The code text is "null" when the exception is absent or is not a ReviewException. For
        // example, code 2 gives "Error while requesting app review. Error code = 2".
        String errorCode = reviewException == null ? "null" : Integer.valueOf(reviewException.b).toString();
        String logMessage = g.g("Error while requesting app review. Error code = ", errorCode);
        g.d(logMessage, "message");
        k.e.c.k.i_2.a().b(logMessage);
        // The exception is read from the task again. If it is null, only the message line above is
        // logged.
        Exception error = task.b();
        if (error != null) {
            k.e.c.k.i_2 crashlytics = k.e.c.k.i_2.a();
            String message = error.getMessage();
            if (message == null) {
                message = "no_message_for_exception";
            }
            Logging.recordException(crashlytics, message, error);
        }
    }
}
