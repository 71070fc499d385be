/*
 * Passes the billing client's acknowledge response to the BillingManager that created it, which
 * decides success and the premium flag.
 */
package f.g.a.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

@SuppressWarnings("deprecation")
public final class PurchaseUpdateAdapter implements AcknowledgePurchaseResponseListener {
    public final BillingManager billingManager;

    /**
     * One adapter is created per acknowledge call.
     */
    public PurchaseUpdateAdapter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        billingManager.onAcknowledged(billingResult);
    }
}
