package f.g.a.billing;

import f.b.a.a.b;
import f.b.a.a.g_2;

@SuppressWarnings("deprecation")
public final class PurchaseUpdateAdapter implements b {
    public final BillingManager billingManager;

    public PurchaseUpdateAdapter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void a(g_2 billingResult) {
        billingManager.onAcknowledged(billingResult);
    }
}
