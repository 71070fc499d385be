// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: hears the acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
