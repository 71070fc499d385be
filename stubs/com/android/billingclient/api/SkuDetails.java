// Stand-in for Google Play Billing's SkuDetails: one product the store lists.
package com.android.billingclient.api;

public class SkuDetails {
    private final String productId;

    SkuDetails(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return productId;
    }
}
