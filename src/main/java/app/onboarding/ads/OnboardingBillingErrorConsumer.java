/*
 * Handles a failed purchase on the onboarding screen. It logs the error, shows an error dialog
 * unless the user cancelled, and then ends the billing connection. The error arrives from an
 * RxJava subscription as an untyped Object.
 */
package app.onboarding.ads;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

public final class OnboardingBillingErrorConsumer implements Consumer {
    public final GooglePlayGeneralPurchaseBillingManager billingManager;
    public final OnboardingFragment fragment;

    public OnboardingBillingErrorConsumer(OnboardingFragment fragment, GooglePlayGeneralPurchaseBillingManager billingManager) {
        this.fragment = fragment;
        this.billingManager = billingManager;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes every value is a Throwable, which is what an RxJava error callback
        // delivers; any other type would throw ClassCastException here.
        Throwable error = (Throwable) o;
        ActivityUtils.log("Failure on launchBillingFlow", error);
        // A billing exception with USER_CANCELED is logged but shows no dialog; any other error,
        // billing or not, shows one.
        if (!(error instanceof GooglePlayGeneralPurchaseBillingManager.GooglePlayBillingException)
                || ((GooglePlayGeneralPurchaseBillingManager.GooglePlayBillingException) error).responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            // getActivity() returns null once the fragment is detached. The dialog is then
            // skipped, but the connection is still ended below.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                String title = fragment.getString(R.string.onboarding_error_remove_ads_title);
                String message = fragment.getString(R.string.onboarding_error_remove_ads_message);
                ActivityUtils.showDialog(activity, title, message);
            }
        }
        // This runs on every path, whether cancelled, failed or detached, so each purchase attempt
        // releases its billing connection.
        billingManager.endConnection();
    }
}
