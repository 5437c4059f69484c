// Stand-in for the Play Billing library's BillingClientStateListener: a plain local replacement, not the real SDK.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
