// Stand-in for the Play Billing library's PurchasesUpdatedListener: a plain local replacement, not the real SDK.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
