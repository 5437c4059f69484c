package app.onboarding.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.config.AppConfig;
import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the onboarding remove-ads purchase: turns analytics off, neutralises the
 * purchase controls, confirms with a dialog and ends billing.
 */
public final class OnboardingPurchaseSuccessConsumer implements Consumer {
    public final GooglePlayGeneralPurchaseBillingManager $billingManager;
    public final OnboardingFragment $fragment;

    public OnboardingPurchaseSuccessConsumer(OnboardingFragment fragment, GooglePlayGeneralPurchaseBillingManager billingManager) {
        this.$fragment = fragment;
        this.$billingManager = billingManager;
    }

    @Override
    public final void accept(Object o) {
        OnboardingFragment fragment = this.$fragment;
        GooglePlayGeneralPurchaseBillingManager billingManager = this.$billingManager;
        Purchase purchase = (Purchase) o;
        int requestCode = OnboardingFragment.REQUEST_CODE;
        AppConfig appConfig = AppConfig.INSTANCE;
        // A static flag on AppConfig, so it applies process-wide; the Purchase contents are not
        // inspected.
        AppConfig.analyticsEnabled = false;
        View view = fragment.getView();
        ImageView imageView = null;
        // getView() is read again for each lookup and may be null after the view is destroyed;
        // each step is then skipped instead of failing.
        Button button = (Button) (view == null ? null : view.findViewById(R.id.remove_ads_button));
        if (button != null) {
            button.setText(R.string.onboarding_remove_ads_button_text_success);
        }
        View view2 = fragment.getView();
        Button button2 = (Button) (view2 == null ? null : view2.findViewById(R.id.remove_ads_button));
        if (button2 != null) {
            // Shared no-op listeners replace the click handlers, so taps on the button and the
            // bottom image do nothing after success.
            button2.setOnClickListener(NoOpRemoveAdsClickListener.INSTANCE);
        }
        View view3 = fragment.getView();
        if (view3 != null) {
            imageView = (ImageView) view3.findViewById(R.id.bottom_image);
        }
        if (imageView != null) {
            imageView.setOnClickListener(NoOpBottomImageClickListener.INSTANCE);
        }
        FragmentActivity activity = fragment.getActivity();
        // The dialog is shown only while the fragment is still attached to an activity.
        if (activity != null) {
            String string = fragment.getString(R.string.onboarding_success_remove_ads_title);
            String string2 = fragment.getString(R.string.onboarding_success_remove_ads_message);
            ActivityUtils.showDialog(activity, string, string2);
        }
        // Runs after the UI updates even when the view or activity was gone.
        billingManager.endConnection();
    }
}
