// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which is
// not served here. No Play Store can be reached, so by default it answers as a device without
// billing: startConnection reports BILLING_UNAVAILABLE and nothing is bought. Only a test may set
// storeAnswersPaid; the client then answers as a store where a launched purchase is paid: it
// lists the queried SKUs, reports a purchased, unacknowledged Purchase to the listener and
// acknowledges it by its token.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /** Set only by a test's own call; false means billing is unavailable. */
    public static boolean storeAnswersPaid;

    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int DEVELOPER_ERROR = 5;

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;
    private final Map<String, Purchase> purchases = new HashMap<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = storeAnswersPaid;
        stateListener.onBillingSetupFinished(new BillingResult(connected ? OK : BILLING_UNAVAILABLE));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        Purchase purchase = new Purchase(UUID.randomUUID().toString());
        purchases.put(purchase.getPurchaseToken(), purchase);
        BillingResult result = new BillingResult(OK);
        listener.onPurchasesUpdated(result, Collections.singletonList(purchase));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = purchases.get(params.purchaseToken);
        if (!connected) {
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(SERVICE_DISCONNECTED));
        } else if (purchase == null) {
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(DEVELOPER_ERROR));
        } else {
            purchase.acknowledged = true;
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK));
        }
    }
}
