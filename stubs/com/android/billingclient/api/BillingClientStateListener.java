// Stand-in for Google Play Billing's BillingClientStateListener: hears the result of startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
