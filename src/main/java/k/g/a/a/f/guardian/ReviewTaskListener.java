/*
 * Completion listener for a Play Core review-info request. On success it launches the review flow
 * on the guardian activity with the received ReviewInfo. On failure it writes a Crashlytics
 * breadcrumb with the error code and records the exception.
 */
package k.g.a.a.f.guardian;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;

import app.common.util.log.Logging;

public final class ReviewTaskListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final GuardianActivity activity;

    public ReviewTaskListener(ReviewManager manager, GuardianActivity guardianActivity) {
        this.manager = manager;
        this.activity = guardianActivity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // Returns right after launching, so a successful task never reaches the logging below.
            manager.launchReviewFlow(activity, task.getResult());
            return;
        }
        Exception exception = task.getException();
        // Only a RuntimeExecutionException supplies an error code; any other exception, or none at
        // all, is logged with the code text "null".
        RuntimeExecutionException reviewException = exception instanceof RuntimeExecutionException ? (RuntimeExecutionException) exception : null;
        String errorCode = reviewException == null ? "null" : String.valueOf(reviewException.getErrorCode());
        String logMessage = "Error while requesting app review. Error code = " + errorCode;
        FirebaseCrashlytics.getInstance().log(logMessage);
        // The exception is read again for recording, and a failed task without one gets only the
        // breadcrumb.
        Exception error = task.getException();
        if (error != null) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String message = error.getMessage();
            if (message == null) {
                message = "no_message_for_exception";
            }
            Logging.recordException(crashlytics, message, error);
        }
    }
}
