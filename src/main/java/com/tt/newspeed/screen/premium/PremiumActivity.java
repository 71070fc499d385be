/*
 * Runs the premium purchase screen. On creation it inflates the layout, logs an "open_iap"
 * analytics event and sets up a BillingManager whose callback shows any error as a toast. The
 * premium button asks that manager to buy "speedtest.premium", and the back area closes the
 * screen.
 */
package com.tt.newspeed.screen.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;

import f.g.a.billing.BillingCallback;
import f.g.a.billing.BillingManager;
import com.speedtest.app.ui.base.BaseActivity;

public class PremiumActivity extends BaseActivity {

    public Button btnPremium;
    public RelativeLayout llBack;

    public BillingManager iapHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        btnPremium = findViewById(R.id.btnPremium);
        llBack = findViewById(R.id.llBack);


        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("open_iap", null);
        iapHelper = new BillingManager();
        iapHelper.initialize(this);
        // The callback is replaced here after initialize, and only errors reach the user; a
        // successful purchase leaves the screen unchanged.
        iapHelper.callback = new BillingCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(PremiumActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        };

        btnPremium.setOnClickListener(v -> {
            // Each tap reuses the single manager built in onCreate, so repeated taps all go
            // through the same callback.
            iapHelper.startPurchase("speedtest.premium");

        });

        llBack.setOnClickListener(v -> finish());
    }
}
