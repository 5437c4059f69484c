/*
 * Handles a failed purchase started from the premium screen. It logs the error, shows an error
 * dialog on the activity unless the user cancelled, and ends the billing connection.
 * PremiumRemoveAdsClickListener subscribes it together with PremiumPurchaseSuccessConsumer, and
 * both share one billing manager.
 */
package app.premium.ads;

import com.android.billingclient.api.BillingClient;
import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.fensavo.android.fram.presentation.premium.PremiumActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

public final class PremiumErrorConsumer implements Consumer {
    public final GooglePlayGeneralPurchaseBillingManager billingManager;
    public final PremiumActivity premiumActivity;

    public PremiumErrorConsumer(PremiumActivity premiumActivity, GooglePlayGeneralPurchaseBillingManager billingManager) {
        this.premiumActivity = premiumActivity;
        this.billingManager = billingManager;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes the value is a Throwable, as an RxJava error callback passes.
        Throwable error = (Throwable) o;
        ActivityUtils.log("Failure on launchBillingFlow", error);
        // A billing exception with USER_CANCELED is logged only; all other errors, including
        // non-billing ones, show the error dialog.
        if (!(error instanceof GooglePlayGeneralPurchaseBillingManager.GooglePlayBillingException)
                || ((GooglePlayGeneralPurchaseBillingManager.GooglePlayBillingException) error).responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            // Unlike the onboarding error handler, there is no null check here, because the held
            // activity itself supplies the strings and hosts the dialog.
            String title = premiumActivity.getString(R.string.premium_error_dialog_title);
            String message = premiumActivity.getString(R.string.premium_error_dialog_message);
            ActivityUtils.showDialog(premiumActivity, title, message);
        }
        // Ends the connection after a cancel and after an error alike.
        billingManager.endConnection();
    }
}
