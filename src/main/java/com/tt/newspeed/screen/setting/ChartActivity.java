/*
 * Hosts the chart settings page: onCreate sets the layout and replaces whatever sits in the
 * R.id.root container with a new ChartSettingsFragment.
 */
package com.tt.newspeed.screen.setting;

import android.os.Bundle;

import com.msc.speedtest.R;

import com.speedtest.app.ui.base.BaseActivity;
import app.chart.ChartSettingsFragment;

public class ChartActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        ChartSettingsFragment chartSettingsFragment = new ChartSettingsFragment();

        // replace runs on every onCreate, so after a recreation any fragment the manager restored
        // into root is swapped for this new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root, chartSettingsFragment)
                .commit();
    }
}
