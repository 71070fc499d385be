/*
 * Runs a one-time in-app purchase with the billing library. initialize must be called first to
 * build the client, and callback must be set before startPurchase, which connects, queries the
 * single SKU and opens the purchase screen. Completed purchases arrive in onPurchasesUpdated and
 * are acknowledged; onAcknowledged then stores the "premium" preference and reports success.
 * Errors along the way go to callback.onError with one fixed message.
 */
package f.g.a.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BillingManager {

    public BillingClient billingClient;
    public Activity activity;
    public PurchasesUpdatedListener purchaseListener;
    /**
     * Used without null checks on every result path, so it must be assigned before a purchase
     * starts.
     */
    public BillingCallback callback;

    public void initialize(Activity activity) {
        this.activity = activity;
        // Routes purchase results from the client to onPurchasesUpdated. Pending purchases are
        // enabled, so a purchase can arrive in a pending state.
        purchaseListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);
        Activity context = this.activity;
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();

    }


    /**
     * Opens a new connection on every call; the SKU query and the purchase screen come only after
     * setup succeeds.
     */
    public void startPurchase(final String sku) {
        BillingClientStateListener stateListener = new BillingClientStateListener() {
            // Starts the purchase flow for each returned entry whose SKU matches sku. An empty
            // list reports an error, while a list with no match does nothing.
            public void a(String sku, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList.size() == 0) {
                    callback.onError("Có lỗi xảy ra, vui lòng thử lại");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.e("IAP", "startIAP: " + new com.google.gson.Gson().toJson(skuDetailsList));
                        if (skuDetails.getSku().equals(sku)) {
                            BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
                            paramsBuilder.setSkuDetails(skuDetails);
                            BillingFlowParams billingFlowParams = paramsBuilder.build();
                            billingClient.launchBillingFlow(activity, billingFlowParams);
                        }
                    }

                }
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only response code 0 goes on to query the SKU as an INAPP product; any other
                // setup result reports the error.
                if (billingResult.getResponseCode() == 0) {
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(sku);
                    SkuDetailsResponseListener skuDetailsListener = (billingResult1, skuDetailsList2) -> a(sku, billingResult1, skuDetailsList2);
                    billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build(), skuDetailsListener);
                    return;
                }
                callback.onError("Có lỗi xảy ra, vui lòng thử lại");
            }
        };
        billingClient.startConnection(stateListener);
    }


    /**
     * With code 0 and a non-null list, each purchase goes to acknowledgePurchase, and an empty
     * list produces no callback. Any other code reports the error message.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                acknowledgePurchase(purchase);

            }
        } else {
            final int responseCode = billingResult.getResponseCode();
            callback.onError("Có lỗi xảy ra, vui lòng thử lại");
        }

    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Pending or already acknowledged purchases are skipped without any callback.
        final boolean purchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

        if (purchased && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams purchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            PurchaseUpdateAdapter listener = new PurchaseUpdateAdapter(this);
            billingClient.acknowledgePurchase(purchaseParams, listener);
        }
    }

    /**
     * On success it calls onSuccess and then marks premium true; on failure it marks premium false
     * and calls no callback.
     */
    public void onAcknowledged(BillingResult billingResult) {

        if (billingResult.getResponseCode() == 0) {
            callback.onSuccess();
            AppUtils.setBooleanPref(activity, "premium", true);
        } else {
            AppUtils.setBooleanPref(activity, "premium", false);
        }
    }


}
