// Stand-in for the Play Billing library's SkuDetailsResponseListener: a plain local replacement, not the real SDK.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
