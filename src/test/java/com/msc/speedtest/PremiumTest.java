/*
 * Checks the premium purchase from the Settings row and from PremiumActivity. The static
 * BillingClient.storeAnswersPaid decides the outcome. Unpaid shows the error toast and leaves
 * "premium" absent. Paid stores premium as true, and only a newly built Settings tab hides the
 * row. @After resets the static so a paid answer cannot leak into later tests.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.screen.premium.PremiumActivity;

import app.callback.ServerSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Exact text of the toast shown when a purchase does not succeed.
     */
    private static final String ERROR = "Có lỗi xảy ra, vui lòng thử lại";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = app.getSharedPreferences("config", 0);

    @Before
    public void localServers() {
        // The Test tab looks up servers when it opens: keep it on this machine (nothing listens).
        ServerSelector.configUrl = ServerSelector.serversUrl = "http://127.0.0.1:9/";
    }

    /**
     * Builds a new MainActivity on every call, so each call reflects preferences written since the
     * last one.
     */
    private View settingsRow(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(id);
    }

    @After
    public void unpaid() {
        BillingClient.storeAnswersPaid = false;
    }

    @Test
    public void unpaidShowsTheErrorAndStoresNothing() {
        settingsRow(R.id.rlIap).performClick();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());

        // Reset so the next check sees only the premium screen's toast, not the one from the
        // Settings row.
        ShadowToast.reset();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.btnPremium).performClick();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        // contains rather than getBoolean, so even a stored false would fail.
        assertFalse(config.contains("premium"));
        premium.findViewById(R.id.llBack).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void paidStoresPremiumAndHidesTheRow() {
        BillingClient.storeAnswersPaid = true;
        View row = settingsRow(R.id.rlIap);
        row.performClick();
        assertTrue(config.getBoolean("premium", false));
        // The row already on screen stays visible right after purchase; the GONE state shows only
        // in a newly built activity.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, settingsRow(R.id.rlIap).getVisibility());
    }
}
