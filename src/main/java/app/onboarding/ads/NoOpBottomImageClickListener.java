/*
 * A shared click handler that does nothing, set on the bottom image after a successful purchase.
 */
package app.onboarding.ads;

import android.view.View;

public final class NoOpBottomImageClickListener implements View.OnClickListener {
    public static final NoOpBottomImageClickListener INSTANCE = new NoOpBottomImageClickListener();

    @Override
    public final void onClick(View view) {
    }
}
