/*
 * Billing callback for purchase acknowledgements that only logs the response code and debug
 * message; it holds no state, so one shared instance is enough.
 */
package app.splash.flow;

import app.util.ActivityUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {
    public static final PurchaseAckListener instance = new PurchaseAckListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult ackPurchaseResponse) {
        ActivityUtils.log("ACK PURCHASE RESPONSE RESPONSE CODE: " + ackPurchaseResponse.getResponseCode() + " | DEBUG MESSAGE: "
                + ackPurchaseResponse.getDebugMessage());
    }
}
