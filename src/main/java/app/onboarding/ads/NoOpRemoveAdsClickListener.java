/*
 * A shared click handler that does nothing, set on the remove-ads button after a successful
 * purchase.
 */
package app.onboarding.ads;

import android.view.View;

public final class NoOpRemoveAdsClickListener implements View.OnClickListener {
    public static final NoOpRemoveAdsClickListener INSTANCE = new NoOpRemoveAdsClickListener();

    @Override
    public final void onClick(View view) {
    }
}
