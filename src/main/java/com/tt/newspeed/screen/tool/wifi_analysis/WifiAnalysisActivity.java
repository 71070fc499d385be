/*
 * Shows nearby Wi-Fi access points as a sortable list and as a signal chart. onCreate wires up the
 * views and builds the scan callback, then calls checkLocationPermission, which reaches
 * startWifiScan once fine location is granted or on Android below 6.0. startWifiScan registers a
 * ScanResultReceiver on the application context and starts a scan. Each update then goes through
 * the callback, which sorts the results into the adapter and hands that same list to the chart.
 * The chosen order lives in the "filterWifi" int preference, which sortResults reads on every
 * call, so each filter handler only writes the preference and re-sorts.
 */
package com.tt.newspeed.screen.tool.wifi_analysis;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;
import com.tt.newspeed.wiget.ChartWifiSignnal;

import app.utils.AppUtils;
import app.speed.core.feature.wifi.ScanResultReceiver;
import app.speed.core.feature.wifi.WifiHelper;
import app.speed.core.feature.wifi.callback.ScanCallback;
import app.wifi.WifiListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiAnalysisActivity extends AppCompatActivity {


    public RecyclerView wifiRecycler;
    public ChartWifiSignnal wifiChart;



    /**
     * Shown from onCreate until the first update that finds Wi-Fi on, or until startWifiScan finds
     * it off. It is also dismissed in onDestroy so the dialog does not outlive the activity's
     * window.
     */
    public ProgressDialog progressDialog;

    public FirebaseAnalytics firebaseAnalytics;


    public TextView errorText;

    public View filterButton, ssidLayout, signalLayout, channelLayout, filterLayout;
    public RadioButton ssidRadio, signalRadio, channelRadio;

    public View mask;


    /**
     * Built once in onCreate but handed to wifiHelper only in startWifiScan, so no updates reach
     * the screen before permission is settled.
     */
    public ScanCallback scanCallback;

    public WifiHelper wifiHelper;

    /**
     * Its results list is the same list object the chart receives, so row positions and chart
     * indices match.
     */
    public WifiListAdapter adapter;
    /**
     * Matched in onRequestPermissionsResult. Any other request code falls through to the default
     * branch and does nothing.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, or the framework throws. The fullscreen flag
        // also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_wifi_analysis);



        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("scr_wifi_analysis_open", new Bundle());


        wifiRecycler = findViewById(R.id.reWifi);
        wifiChart = findViewById(R.id.chartWifi);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Scanning");
        progressDialog.setMessage("Scanning available wifi information");


        errorText = findViewById(R.id.tvError);

        filterButton = findViewById(R.id.btnFilter);

        ssidLayout = findViewById(R.id.llSSID);
        signalLayout = findViewById(R.id.llSignal);
        channelLayout = findViewById(R.id.llChannel);


        ssidRadio = findViewById(R.id.rvSsid);
        signalRadio = findViewById(R.id.rvSignal);
        channelRadio = findViewById(R.id.rvChannel);

        filterLayout = findViewById(R.id.llFilter);

        mask = findViewById(R.id.mask);


        // Toggles between VISIBLE and INVISIBLE. INVISIBLE keeps the panel's layout space, so the
        // views around it do not shift.
        filterButton.setOnClickListener(v -> {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.INVISIBLE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        });

        ssidLayout.setOnClickListener(this::onSsidFilterClick);

        mask.setOnClickListener(v -> {
            filterLayout.setVisibility(View.INVISIBLE);
        });

        signalLayout.setOnClickListener(this::onSignalFilterClick);

        channelLayout.setOnClickListener(this::onChannelFilterClick);

        findViewById(R.id.back).setOnClickListener(v -> {
            onBackPressed();
        });

        adapter = new WifiListAdapter();
        // Row taps come back as onWifiSelected with the tapped result and its adapter position.
        adapter.listener = this::onWifiSelected;
        wifiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        wifiRecycler.setAdapter(adapter);

        wifiHelper = new WifiHelper(this);

        // Each update shows the results, sorted, in the list and chart, and starts another scan
        // while Wi-Fi is on, so scanning repeats until onDestroy
        // clears the helper's callback. The isDestroyed check drops updates that arrive late. If
        // Wi-Fi is turned off, the list and chart are emptied and the turn-on message is shown.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanUpdate() {
                if (!isDestroyed()) {
                    if (wifiHelper.wifiManager.isWifiEnabled()) {
                        progressDialog.dismiss();
                        wifiRecycler.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.INVISIBLE);
                        sortResults(wifiHelper.wifiManager.getScanResults());
                        wifiChart.setScanResult(adapter.results);
                        wifiHelper.wifiManager.startScan();
                    } else {
                        wifiChart.setScanResult(new ArrayList<>());
                        adapter.results = new ArrayList<>();
                        adapter.notifyDataSetChanged();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.turn_on_wifi));
                    }
                }
            }
        };
        // The list stays hidden behind the progress dialog until the first scan result or a
        // Wi-Fi-off message replaces it.
        progressDialog.show();

        wifiRecycler.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);

        // May start scanning at once if permission is already held. The callback it installs is
        // already built above, so the order of these steps matters.
        checkLocationPermission();

        // Defaults to 1 (SSID) when the preference is unset. A stored value outside 1 to 3 leaves
        // all three radios unchecked.
        int filterType = AppUtils.getIntPref(getApplicationContext(), "filterWifi", 1);

        if (filterType == 1) {
            ssidRadio.setChecked(true);
        } else if (filterType == 2) {
            signalRadio.setChecked(true);
        } else if (filterType == 3) {
            channelRadio.setChecked(true);
        }
        // With the radios not clickable, they change only through the three row handlers, and each
        // handler checks one radio and clears the other two.
        channelRadio.setClickable(false);
        signalRadio.setClickable(false);
        ssidRadio.setClickable(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        // The callback is cleared before unregistering. If no receiver was ever registered, for
        // example because permission was never granted or Wi-Fi was off, unregisterReceiver
        // throws, and the catch only logs it.
        synchronized (wifiHelper) {
            try {
                wifiHelper.scanCallback = null;
                wifiHelper.context.getApplicationContext().unregisterReceiver(wifiHelper.scanReceiver);
            } catch (Exception e) {
                wifiHelper.log("Error unregistering Wifi List Listener because may be it was never registered ");
            }
        }
    }

    /**
     * Re-entered from the dialog's OK button and from onActivityResult. It keeps looping until
     * permission is granted or the user cancels, which finishes the activity. Fine location is
     * asked for, since scan results need it from Android 10 on. When access is denied and no
     * rationale is due (as before the first request), the system prompt asks; after a denial
     * that calls for a rationale, the user is sent to app settings.
     */
    public final void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    showLocationSettingsDialog();
                else {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                }
            } else {
                startWifiScan();
            }
        } else {
            startWifiScan();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        if (!shouldShowRequestPermissionRationale(permission)) {
                            showLocationSettingsDialog();
                        } else {
                            // Checked again because the grant may have changed since the result
                            // arrived.
                            boolean locationGranted = ContextCompat.checkSelfPermission(WifiAnalysisActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !locationGranted) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog));
                                dialogBuilder.setMessage(getString(R.string.turn_on_location));
                                //Action when Ok is clicked
                                dialogBuilder.setPositiveButton(getString(R.string.ok),
                                        (dialog, which) -> {
                                            checkLocationPermission();
                                        });

                                //Action when Cancel is clicked
                                dialogBuilder.setNegativeButton(getString(R.string.cancel),
                                        (dialog, which) -> finish());

                                dialogBuilder.create().show();
                            }
                        }
                    } else {
                        startWifiScan();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed, so the user must choose. OK opens this app's details page in
     * system settings under request code 999, and Cancel finishes the activity. Returning from
     * settings lands in onActivityResult, which re-runs the permission check.
     */
    public final void showLocationSettingsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog));
        dialogBuilder.setMessage(getString(R.string.turn_on_location));
        dialogBuilder.setCancelable(false);

        //Action when Ok is clicked
        dialogBuilder.setPositiveButton(getString(R.string.ok),
                (dialog, which) -> {
                    Intent appDetails = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    appDetails.setData(uri);
                    startActivityForResult(appDetails, 999);
                });

        //Action when Cancel is clicked
        dialogBuilder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> finish());
        dialogBuilder.create().show();
    }

    /**
     * Records the old selection so both rows redraw. For example, moving from row 1 to row 3
     * notifies rows 1 and 3. The chart is passed the same position, which matches because it was
     * given adapter.results in the same order. The filter panel also closes.
     */
    public void onWifiSelected(ScanResult result, int position) {
        int previous = adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
        wifiChart.setSelectWifi(position);
        filterLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * When Wi-Fi is on, each call builds a fresh filter and receiver and registers them on the
     * application context. A registration failure is only logged, and the scan is still started.
     * When Wi-Fi is off, the list is shown with the turn-on message and nothing is registered.
     */
    public void startWifiScan() {
        if (wifiHelper.wifiManager.isWifiEnabled()) {
            wifiHelper.scanCallback = scanCallback;
            wifiHelper.log("show wifi list");
            wifiHelper.intentFilter = new IntentFilter();
            wifiHelper.intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            wifiHelper.scanReceiver = new ScanResultReceiver(wifiHelper);
            try {
                wifiHelper.context.getApplicationContext().registerReceiver(wifiHelper.scanReceiver, wifiHelper.intentFilter);
            } catch (Exception e) {
                wifiHelper.log("Register broadcast error (ShowWifi): " + e.toString());
            }
            wifiHelper.wifiManager.startScan();
        } else {
            progressDialog.dismiss();
            wifiRecycler.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.turn_on_wifi));
        }
    }

    /**
     * Runs for any request code, including 999 from the settings page, and re-runs the permission
     * check either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkLocationPermission();
    }


    /**
     * Each of the three filter handlers saves its choice, then re-sorts the current adapter list
     * in place without waiting for a new scan.
     */
    public void onSsidFilterClick(View v) {
        ssidRadio.setChecked(true);
        signalRadio.setChecked(false);
        channelRadio.setChecked(false);
        AppUtils.setIntPref(getApplicationContext(), "filterWifi", 1);
        sortResults(adapter.results);

    }

    public void onSignalFilterClick(View v) {
        ssidRadio.setChecked(false);
        signalRadio.setChecked(true);
        channelRadio.setChecked(false);
        AppUtils.setIntPref(getApplicationContext(), "filterWifi", 2);
        sortResults(adapter.results);
    }

    public void onChannelFilterClick(View v) {

        ssidRadio.setChecked(false);
        signalRadio.setChecked(false);
        channelRadio.setChecked(true);
        AppUtils.setIntPref(getApplicationContext(), "filterWifi", 3);
        sortResults(adapter.results);
    }


    /**
     * Sorts the given list in place and publishes it to the adapter. Signal sorts strongest first,
     * so -40 dBm comes before -70 dBm. Frequency sorts ascending, so 2412 MHz comes before 5180
     * MHz. SSID uses case-sensitive String order, so "Zeta" comes before "alpha". An unknown
     * stored value leaves the order as received but still refreshes the list.
     */
    public final void sortResults(List<ScanResult> unOrderResultList) {

        // 1 = SSID, 2 = signal level, 3 = frequency
        int filterType = AppUtils.getIntPref(getApplicationContext(), "filterWifi", 1);

        if (filterType == 1) {
            Collections.sort(unOrderResultList, (lhs, rhs) -> lhs.SSID.compareTo(rhs.SSID));
        } else if (filterType == 2) {
            Collections.sort(unOrderResultList, (lhs, rhs) -> Integer.compare(rhs.level, lhs.level));
        } else if (filterType == 3) {
            Collections.sort(unOrderResultList, (lhs, rhs) -> Integer.compare(lhs.frequency, rhs.frequency));
        }
        adapter.results = unOrderResultList;
        adapter.notifyDataSetChanged();

    }


}
