package f.g.a.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import f.b.a.a.a;
import f.b.a.a.c_2;
import f.b.a.a.d_2;
import f.b.a.a.e_2;
import f.b.a.a.f_2;
import f.b.a.a.g_2;
import f.b.a.a.h_2;
import f.b.a.a.i_2;
import f.b.a.a.j_2;
import f.b.a.a.k_2;
import f.b.a.a.o;
import f.b.a.a.p;
import f.b.a.a.q;
import f.b.a.a.r;
import f.b.a.a.s;
import f.b.a.a.t;
import f.b.a.a.u;
import f.b.a.a.w;
import f.b.a.a.y;
import app.utils.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BillingManager {

    public c_2 billingClient;
    public Activity activity;
    public i_2 purchaseListener;
    public BillingCallback callback;

    public void initialize(Activity activity) {
        this.activity = activity;
        purchaseListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);
        Activity context = this.activity;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        billingClient = new d_2(null, true, context, purchaseListener);

    }


    public void startPurchase(final String sku) {
        e_2 stateListener = new e_2() {
            public void a(String sku, g_2 billingResult, List<j_2> skuDetailsList) {
                if (skuDetailsList.size() == 0) {
                    callback.onError("Có lỗi xảy ra, vui lòng thử lại");
                } else {
                    for (j_2 skuDetails : skuDetailsList) {
                        Log.e("IAP", "startIAP: " + new f.f.d.j_2().e(skuDetailsList));
                        if (skuDetails.a().equals(sku)) {
                            f_2.a paramsBuilder = new f_2.a();
                            paramsBuilder.b(skuDetails);
                            f_2 billingFlowParams = paramsBuilder.a();
                            billingClient.a(activity, billingFlowParams);
                        }
                    }

                }
            }

            @Override
            public void b(g_2 billingResult) {
                if (billingResult.a == 0) {
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(sku);
                    ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                    k_2 skuDetailsListener = (billingResult1, skuDetailsList2) -> a(sku, billingResult1, skuDetailsList2);
                    d_2 skuClient = (d_2) billingClient;
                    if (skuClient.b()) {
                        if (!TextUtils.isEmpty("inapp")) {
                            ArrayList<q> skuParams = new ArrayList<>();
                            for (String skuId : skuListCopy) {
                                if (TextUtils.isEmpty(skuId)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuParams.add(new q(skuId));
                            }
                            if (skuClient.f(new w(skuClient, "inapp", skuParams, skuDetailsListener), 30000L, new y(skuDetailsListener), skuClient.c()) != null) {
                                return;
                            }
                            skuClient.e();
                        } else {
                            f.f.b.b.g.i.a.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            g_2 invalidTypeResult = p.f;
                        }
                    } else {
                        g_2 disconnectedResult = p.l;
                    }
                    // Every path that reaches this point ends in a NullPointerException.
                    throw null;
                }
                callback.onError("Có lỗi xảy ra, vui lòng thử lại");
            }
        };
        d_2 clientImpl = (d_2) billingClient;
        g_2 setupResult;
        if (clientImpl.b()) {
            f.f.b.b.g.i.a.f("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = p.k;
        } else if (clientImpl.a_5 == 1) {
            f.f.b.b.g.i.a.g("BillingClient", "Client is already in the process of connecting to billing service.");
            setupResult = p.d;
        } else if (clientImpl.a_5 == 3) {
            f.f.b.b.g.i.a.g("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            setupResult = p.l;
        } else {
            clientImpl.a_5 = 1;
            s receiverManager = clientImpl.d;
            r receiverState = receiverManager.b;
            Context context = receiverManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiverState.b) {
                context.registerReceiver(receiverState.c.b, filter);
                receiverState.b = true;
            }
            f.f.b.b.g.i.a.f("BillingClient", "Starting in-app billing setup.");
            clientImpl.g = new o(clientImpl, stateListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    String message;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName component = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                        if (clientImpl.e.bindService(bindIntent, clientImpl.g, 1)) {
                            f.f.b.b.g.i.a.f("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    f.f.b.b.g.i.a.g("BillingClient", message);
                }
            }
            clientImpl.a_5 = 0;
            f.f.b.b.g.i.a.f("BillingClient", "Billing service unavailable on device.");
            setupResult = p.c;
        }
        stateListener.b(setupResult);
    }


    public void onPurchasesUpdated(g_2 billingResult, List<h_2> purchases) {

        if (billingResult.a == 0 && purchases != null) {
            for (h_2 purchase : purchases) {
                acknowledgePurchase(purchase);

            }
        } else {
            final int responseCode = billingResult.a;
            callback.onError("Có lỗi xảy ra, vui lòng thử lại");
        }

    }

    public final void acknowledgePurchase(h_2 purchase) {
        // Any purchaseState other than 4 is treated as purchased.
        final boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;

        if (purchased && !purchase.c.optBoolean("acknowledged", true)) {
            final JSONObject object = purchase.c;
            final String token = object.optString("token", object.optString("purchaseToken"));
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                a purchaseParams = new a();
                purchaseParams.a = token;
                PurchaseUpdateAdapter listener = new PurchaseUpdateAdapter(this);
                d_2 clientImpl = (d_2) billingClient;
                g_2 result;
                if (!clientImpl.b()) {
                    result = p.l;
                } else if (TextUtils.isEmpty(purchaseParams.a)) {
                    f.f.b.b.g.i.a.g("BillingClient", "Please provide a valid purchase token.");
                    result = p.i;
                } else if (!clientImpl.l) {
                    result = p.b;
                } else {
                    if (clientImpl.f(new u(clientImpl, purchaseParams, listener), 30000L, new t(listener), clientImpl.c()) != null) {
                        return;
                    }
                    result = clientImpl.e();
                }
                listener.a(result);

            }
        }
    }

    public void onAcknowledged(g_2 billingResult) {

        if (billingResult.a == 0) {
            callback.onSuccess();
            b.s(activity, "premium", true);
        } else {
            b.s(activity, "premium", false);
        }
    }


}
