/*
 * Handles a completed purchase on the onboarding screen. It turns analytics off, changes the
 * remove-ads button to its success text, and makes both that button and the bottom image do
 * nothing when clicked. It then shows a success dialog and ends the billing connection. Each UI
 * step first checks for a missing view or activity.
 */
package app.onboarding.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.config.AppConfig;
import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

public final class OnboardingPurchaseSuccessConsumer implements Consumer {
    public final GooglePlayGeneralPurchaseBillingManager billingManager;
    public final OnboardingFragment fragment;

    public OnboardingPurchaseSuccessConsumer(OnboardingFragment fragment, GooglePlayGeneralPurchaseBillingManager billingManager) {
        this.fragment = fragment;
        this.billingManager = billingManager;
    }

    @Override
    public final void accept(Object o) {
        // This flag is static, so the change is seen by all code that reads
        // AppConfig.analyticsEnabled, not only by this screen.
        AppConfig.analyticsEnabled = false;
        View view = fragment.getView();
        ImageView imageView = null;
        // getView() may be null after the view is destroyed;
        // each step is then skipped instead of failing.
        Button button = (Button) (view == null ? null : view.findViewById(R.id.remove_ads_button));
        if (button != null) {
            button.setText(R.string.onboarding_remove_ads_button_text_success);
            // Replaces whatever listener the button had with a shared one that does nothing.
            button.setOnClickListener(NoOpRemoveAdsClickListener.INSTANCE);
        }
        if (view != null) {
            imageView = (ImageView) view.findViewById(R.id.bottom_image);
        }
        if (imageView != null) {
            // The bottom image gets the same treatment: its clicks do nothing from now on.
            imageView.setOnClickListener(NoOpBottomImageClickListener.INSTANCE);
        }
        // Null once the fragment is detached; the success dialog is then skipped.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            String title = fragment.getString(R.string.onboarding_success_remove_ads_title);
            String message = fragment.getString(R.string.onboarding_success_remove_ads_message);
            ActivityUtils.showDialog(activity, title, message);
        }
        // This is reached even when the view and activity are gone, so the connection is ended in
        // every case.
        billingManager.endConnection();
    }
}
