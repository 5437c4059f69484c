/*
 * Handles a failure of the splash configuration fetch by disabling the app and showing the error
 * layout. The mode is set to DISABLED first, whatever the error. A NorveDorException supplies a
 * fetched message and button text, and NorveDorUrlProvider turns these into the strings to
 * display. A null or blank result leaves the view's current text in place.
 */
package app.splash.flow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.util.ActivityUtils;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.data.norveDor.NorveDorException;
import com.fensavo.android.fram.domain.norveDor.AppMode;
import com.fensavo.android.fram.presentation.splash.SplashActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

public final class SplashErrorHandler implements Consumer<Throwable> {
    public final SplashActivity activity;

    @Override
    public final void accept(Throwable throwable) {
        // Set before any view work, so the disabled mode holds even if none of the error views are
        // found.
        AppConfig.appMode = AppMode.DISABLED;
        String[] content;
        // Only NorveDorException carries a message and button text. Other errors pass nulls.
        if (throwable instanceof NorveDorException) {
            NorveDorException exception = (NorveDorException) throwable;
            content = new String[]{exception.getFetchedMessage(), exception.getButtonText()};
        } else {
            // The nulls still go through messageOf and buttonTextOf, which decide what text, if
            // any, results.
            content = new String[]{null, null};
        }
        String message = NorveDorUrlProvider.messageOf(content);
        String buttonText = NorveDorUrlProvider.buttonTextOf(content);
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.shit_layout);
        if (layout != null) {
            ActivityUtils.show(layout);
        }
        // isBlank also rejects whitespace-only text, so a message of "  " keeps the layout's own
        // message.
        if (message != null && !StringsKt.isBlank(message)) {
            TextView messageView = (TextView) activity.findViewById(R.id.shit_layout_message);
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        if (buttonText != null && !StringsKt.isBlank(buttonText)) {
            Button button = (Button) activity.findViewById(R.id.shit_update);
            if (button != null) {
                button.setText(buttonText);
            }
        }
    }

    public SplashErrorHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
