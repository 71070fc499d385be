/*
 * Robolectric tests for the Wi-Fi analysis screen and the tool row that opens it, run with the
 * shadow WifiManager and shadow permission grants. Each test fixes the Wi-Fi state and the
 * permissions before building an activity, then checks what the screen asked for, opened or
 * listed. Scan results are delivered by setting them on the shadow WifiManager and calling the
 * activity's scan receiver directly. The tests then read the adapter, the chart, the error text
 * and the saved sort preference.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.screen.tool.wifi_analysis.WifiAnalysisActivity;

import app.callback.ServerSelector;
import app.tool.base.LocationPermissionHelper;
import app.utils.AppUtils;
import app.wifi.WifiListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiAnalysisTest {
    /**
     * Robolectric gives each test a fresh application, so permissions and Wi-Fi state set through
     * it don't carry over between tests.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Called before the activity is built, so the screen starts with this Wi-Fi state and with
     * fine location granted.
     */
    WifiManager wifi(boolean on) {
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(on);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return wm;
    }

    static ScanResult net(String ssid, int level, int freq, String caps) {
        // The BSSID ends in the SSID's length, so "dddd" gives 00:00:00:00:00:04; the four test
        // names have lengths 1 to 4, so their BSSIDs differ.
        ScanResult r = new WifiScanResultBuilder().setBssid("00:00:00:00:00:0" + ssid.length())
                .setRssi(level).setFrequency(freq).setCapabilities(caps).build();
        r.SSID = ssid;
        return r;
    }

    /**
     * Each test SSID repeats one letter, so the joined string shows the order at a glance:
     * "abbcccdddd" is a, bb, ccc, dddd.
     */
    static String ssids(List<ScanResult> list) {
        StringBuilder s = new StringBuilder();
        for (ScanResult r : list) s.append(r.SSID);
        return s.toString();
    }

    @Test
    public void wifiRowAsksForLocationThenOpensAnalysis() {
        // These fields are static and shared with the speed test flow tests; here both point at a
        // local port, so MainActivity's startup lookup stays on this machine.
        ServerSelector.configUrl = ServerSelector.serversUrl = "http://127.0.0.1:9/";
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity s = shadowOf(m);
        m.toolLayout.performClick();
        // Runs the work posted by the click before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View row = m.findViewById(R.id.llAnalysis);
        row.performClick();
        // Robolectric records a permission request as a started activity with this action. The
        // next call returning null shows the analysis screen was not opened before the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, s.getNextStartedActivity().getAction());
        assertNull(s.getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = s.getLastRequestedPermission();
        assertEquals(Arrays.asList(LocationPermissionHelper.LOCATION_PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(LocationPermissionHelper.LOCATION_PERMISSIONS);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(WifiAnalysisActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        // With the permission now held, a second click opens the analysis screen directly, with no
        // new request in between.
        row.performClick();
        assertEquals(WifiAnalysisActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanResultsListedSortedStoredAndSelectable() {
        WifiManager wm = wifi(true);
        WifiAnalysisActivity a = Robolectric.buildActivity(WifiAnalysisActivity.class).setup().get();
        // The progress dialog shows while no scan results have arrived yet.
        assertTrue(a.progressDialog.isShowing());
        shadowOf(wm).setScanResults(new ArrayList<>(Arrays.asList(net("bb", -70, 2412, "[WPA2-PSK-CCMP][ESS]"),
                net("a", -40, 2462, "[ESS]"), net("ccc", -55, 2437, "[WEP]"), net("dddd", -80, 5180, "[ESS]"))));
        // Calls the receiver directly instead of sending a broadcast; a null intent works only
        // because the results are read from the WifiManager.
        a.wifiHelper.scanReceiver.onReceive(a, null);
        assertFalse(a.progressDialog.isShowing());
        // The expected order matches neither the input order nor signal strength; it fits sorting
        // by name.
        assertEquals("abbcccdddd", ssids(a.adapter.results));
        // The chart holds the adapter's very list object, so re-sorting or clearing the list
        // changes both.
        assertSame(a.adapter.results, a.wifiChart.scanResults);

        WifiListAdapter.WifiViewHolder h = a.adapter.onCreateViewHolder(a.wifiRecycler, 0);
        a.adapter.onBindViewHolder(h, 0);
        assertEquals("a", h.nameText.getText().toString());
        assertEquals("-40dBm", h.levelText.getText().toString());
        // Channel 11 fits 2462 MHz: (2462 - 2407) / 5 = 11.
        assertEquals("11", h.channelText.getText().toString());
        // "a" is open ("[ESS]"), so it shows no security icon; position 1 is bb with WPA2, which
        // shows one.
        assertEquals(View.GONE, h.securityIcon.getVisibility());
        a.adapter.onBindViewHolder(h, 1);
        assertEquals(View.VISIBLE, h.securityIcon.getVisibility());

        a.signalLayout.performClick();
        // Sorting by signal puts the strongest first: a -40, ccc -55, bb -70, dddd -80. The choice
        // is saved as filterWifi 2, where 1 is the fallback if nothing is stored.
        assertEquals("acccbbdddd", ssids(a.adapter.results));
        assertEquals(2, AppUtils.getIntPref(app, "filterWifi", 1));
        a.channelLayout.performClick();
        // Sorting by channel gives bb on 2412 (1), ccc on 2437 (6), a on 2462 (11) and dddd on
        // 5180 (36).
        assertEquals("bbcccadddd", ssids(a.adapter.results));
        assertEquals(3, AppUtils.getIntPref(app, "filterWifi", 1));

        // The holder was last bound at position 1, so clicking it selects index 1 in both the
        // adapter and the chart.
        h.rootLayout.performClick();
        assertEquals(1, a.adapter.selectedPosition);
        assertEquals(1, a.wifiChart.selectedIndex);
        a.adapter.onBindViewHolder(h, 3);
        // A 5 GHz channel: (5180 - 5000) / 5 = 36.
        assertEquals("36", h.channelText.getText().toString());

        wm.setWifiEnabled(false);
        // With Wi-Fi off, a new scan event must clear the shared list and show the turn-on
        // message.
        a.wifiHelper.scanReceiver.onReceive(a, null);
        assertEquals(0, a.adapter.getItemCount());
        assertTrue(a.wifiChart.scanResults.isEmpty());
        assertEquals(app.getString(R.string.turn_on_wifi), a.errorText.getText().toString());
    }

    @Test
    public void withoutFineLocationTheSystemPromptAsksForIt() {
        wifi(true);
        // Coarse location alone is not enough: the screen still asks, and asks only, for fine
        // location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiAnalysisActivity a = Robolectric.buildActivity(WifiAnalysisActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A scan callback present after the grant shows that scanning went ahead once the
        // permission arrived.
        assertTrue(a.wifiHelper.scanCallback != null);
    }

    @Test
    public void wifiOffShowsTurnOnMessage() {
        wifi(false);
        WifiAnalysisActivity a = Robolectric.buildActivity(WifiAnalysisActivity.class).setup().get();
        // With Wi-Fi off from the start, no progress dialog is shown, only the message.
        assertFalse(a.progressDialog.isShowing());
        assertEquals(View.VISIBLE, a.errorText.getVisibility());
        assertEquals(app.getString(R.string.turn_on_wifi), a.errorText.getText().toString());
    }
}
