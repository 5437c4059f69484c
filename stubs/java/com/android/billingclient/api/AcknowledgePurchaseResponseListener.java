// Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener: a plain local replacement, not the real SDK.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
