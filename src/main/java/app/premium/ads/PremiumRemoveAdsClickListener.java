/*
 * Starts a remove-ads purchase from the premium screen. It records an analytics event, logs the
 * click, builds a billing manager for the app's SKU, and subscribes to the purchase with the
 * premium success and error consumers. Each click creates its own billing manager, and whichever
 * consumer runs ends that manager's connection.
 */
package app.premium.ads;

import android.view.View;

import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager;
import com.fensavo.android.fram.presentation.premium.PremiumActivity;

import app.AppContext;
import app.AppHolder;
import app.soundboard.client.core.data.analytics.events.AnalyticsTracker;
import app.util.ActivityUtils;

import io.reactivex.disposables.Disposable;

public final class PremiumRemoveAdsClickListener implements View.OnClickListener {
    public final PremiumActivity premiumActivity;

    public PremiumRemoveAdsClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity = premiumActivity;
    }

    @Override
    public final void onClick(View view) {
        new AnalyticsTracker().track();
        ActivityUtils.log("Remove Ads button click");
        AppContext appContext = AppHolder.get();
        // A new manager is made for each click, and the SKU comes from the app context held by
        // AppHolder.
        GooglePlayGeneralPurchaseBillingManager billingManager = new GooglePlayGeneralPurchaseBillingManager(premiumActivity, appContext.getSku());
        // Both consumers get this same manager, so either outcome can end its connection.
        Disposable disposable = billingManager.purchaseSingle().subscribe(new PremiumPurchaseSuccessConsumer(premiumActivity, billingManager), new PremiumErrorConsumer(premiumActivity, billingManager));
        // Kept in the activity's purchaseDisposables, so the pending purchase is tied to that
        // collection's lifetime.
        premiumActivity.purchaseDisposables.add(disposable);
    }
}
