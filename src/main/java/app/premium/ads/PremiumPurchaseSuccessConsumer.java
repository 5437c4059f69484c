/*
 * Handles a completed purchase from the premium screen. It turns analytics off, leaves the screen,
 * and ends the billing connection.
 */
package app.premium.ads;

import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.fensavo.android.fram.presentation.premium.PremiumActivity;

import app.config.AppConfig;

import io.reactivex.functions.Consumer;

public final class PremiumPurchaseSuccessConsumer implements Consumer {
    public final GooglePlayGeneralPurchaseBillingManager billingManager;
    public final PremiumActivity premiumActivity;

    public PremiumPurchaseSuccessConsumer(PremiumActivity premiumActivity, GooglePlayGeneralPurchaseBillingManager billingManager) {
        this.premiumActivity = premiumActivity;
        this.billingManager = billingManager;
    }

    @Override
    public final void accept(Object o) {
        AppConfig.analyticsEnabled = false;
        // Leaves the premium screen as the back key would; no success dialog is shown on this
        // path.
        premiumActivity.onBackPressed();
        billingManager.endConnection();
    }
}
