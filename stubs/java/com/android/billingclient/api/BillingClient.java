// Stand-in for the Play Billing library's BillingClient: a plain local replacement, not the real SDK.
// It answers "unpaid": a purchase flow ends in BILLING_UNAVAILABLE unless a test has called
// setTestPurchaseResult first.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Fakes Play Billing on the main looper: connecting always succeeds, SKU queries echo the
 * requested SKUs, and acknowledgement accepts only tokens this instance issued.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private static volatile Integer testPurchaseResult;

    /**
     * For tests only: the next purchase flow answers with this response code. OK comes with one
     * PURCHASED, unacknowledged Purchase; any other code comes with no purchases. It applies once;
     * null clears it.
     */
    public static void setTestPurchaseResult(Integer responseCode) {
        testPurchaseResult = responseCode;
    }

    private final PurchasesUpdatedListener listener;
    private final Set<String> issuedTokens = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; no Play service is bound.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        connected = false;
        Log.d("BillingClient", "Connection ended");
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onSkuDetailsResponse(
                            result(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing client is not connected"), null);
                    return;
                }
                // Details are built from the requested SKUs alone, with no store lookup, unlike
                // Play Billing.
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails(sku, params.getType()));
                }
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            BillingResult disconnected = result(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing client is not connected");
            reportPurchases(disconnected, null);
            return disconnected;
        }
        Integer testResult = testPurchaseResult;
        testPurchaseResult = null;
        if (testResult == null) {
            BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available");
            reportPurchases(unavailable, null);
            return unavailable;
        }
        BillingResult flowResult = result(testResult, "");
        List<Purchase> purchases = null;
        if (testResult == BillingResponseCode.OK) {
            String token = UUID.randomUUID().toString();
            issuedTokens.add(token);
            String sku = params.getSkuDetails() == null ? null : params.getSkuDetails().getSku();
            purchases = new ArrayList<>();
            purchases.add(new Purchase(sku, token, Purchase.PurchaseState.PURCHASED, false));
        }
        reportPurchases(flowResult, purchases);
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        String token = params.getPurchaseToken();
        final BillingResult ackResult;
        if (!connected) {
            ackResult = result(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing client is not connected");
        } else if (token == null || !issuedTokens.contains(token)) {
            // Only tokens issued by this instance's launchBillingFlow count as owned, unlike Play
            // Billing, which checks the store.
            ackResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
        } else {
            ackResult = result(BillingResponseCode.OK, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(ackResult);
            }
        });
    }

    private void reportPurchases(final BillingResult billingResult, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(billingResult, purchases);
            }
        });
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * A no-op here; Play Billing's build throws unless this was called, this stub's does not.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }
}
