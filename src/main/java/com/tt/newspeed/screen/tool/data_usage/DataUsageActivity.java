/*
 * Shows the device's received mobile and Wi-Fi bytes per day for the last 7 days, the last 30 days
 * or today, with totals, and opens a per-app breakdown for a chosen day. onCreate binds the views
 * and loads with the 30-day filter; each filter option sets filterDays and calls resetList, which
 * reloads. loadUsageStats queries NetworkStatsManager once per day for each network type, and on
 * the first failed query shows a dialog leading to usage access settings; coming back from there
 * reloads through onActivityResult. A tapped day row adds DetailsAppUsageFragment on the back
 * stack, and onBackPressed pops it before leaving the activity.
 */
package com.tt.newspeed.screen.tool.data_usage;

import android.app.AlertDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;

import com.speedtest.app.ui.base.BaseActivity;
import app.tool.datausage.adapter.DailyUsageAdapter;
import app.storage.StorageStats;
import app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataUsageActivity extends BaseActivity {

    @BindView(R.id.reData)
    public RecyclerView reData;
    @BindView(R.id.llFilter)
    public View llFilter;
    @BindView(R.id.llFilterTitle)
    public View llFilterTitle;

    @BindView(R.id.day7)
    public View day7;
    @BindView(R.id.day30)
    public View day30;
    @BindView(R.id.today)
    public View today;

    @BindView(R.id.rb7)
    public RadioButton rb7;
    @BindView(R.id.rb30)
    public RadioButton rb30;
    @BindView(R.id.rbToday)
    public RadioButton rbToday;

    @BindView(R.id.tvCurrentFilter)
    public TextView tvCurrentFilter;
    @BindView(R.id.tvTotalMobile)
    public TextView tvTotalMobile;
    @BindView(R.id.tvTotalWifi)
    public TextView tvTotalWifi;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;

    /**
     * Holds the day rows: loadUsageStats replaces its days list, and its listener opens the app
     * breakdown for a tapped row.
     */
    public DailyUsageAdapter adapter;

    /**
     * Set on the first failed stats query so the permission dialog shows at most once per activity
     * instance. Nothing resets it, so a later reload that still fails just shows zero rows.
     */
    public boolean isPermission = false;

    // 1: last 7 days, 2: last 30 days, 3: today
    public int filterDays = 2;

    /**
     * The fragment gets a new StorageStats built from the row's values because its date picker
     * overwrites startTime and endTime; passing the row itself would change the object the adapter
     * holds.
     */
    public final void showAppDetails(StorageStats stats) {
        DetailsAppUsageFragment appDetailsFragment = new DetailsAppUsageFragment();
        appDetailsFragment.dateRange = new StorageStats(stats.startTime, stats.endTime, stats.mobileBytes, stats.wifiBytes);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.llFragment, appDetailsFragment, "detailsAppUsageFragment");
        // Being on the back stack lets both onBackPressed and the fragment's back button remove
        // it.
        transaction.addToBackStack("1");
        transaction.commit();
    }

    /**
     * Empties the shown rows at once, then rebuilds them for the current filterDays;
     * loadUsageStats runs synchronously on the calling thread.
     */
    public final void resetList() {
        adapter.days.clear();
        adapter.notifyDataSetChanged();
        loadUsageStats();
    }

    @Override
    public void onBackPressed() {
        // An open app breakdown is closed first; the default back handling runs only when the back
        // stack is empty.
        int countFragment = getSupportFragmentManager().getBackStackEntryCount();
        if (countFragment > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_usage);
        ButterKnife.bind(this);

        // Logs a screen-open analytics event with no parameters.
        FirebaseAnalytics.getInstance(this).logEvent("scr_data_use_open", new Bundle());

        adapter = new DailyUsageAdapter();
        adapter.listener = storageStats -> showAppDetails(storageStats);
        reData.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reData.setAdapter(adapter);

        // The first load uses the default filterDays of 2, the 30-day range.
        loadUsageStats();

        // The title toggles the filter menu between visible and invisible; tapping llFilter itself
        // hides it.
        llFilterTitle.setOnClickListener(v-> {
            llFilter.setVisibility(llFilter.getVisibility() == View.VISIBLE? View.INVISIBLE : View.VISIBLE);
        });

        llFilter.setOnClickListener(v -> {
            llFilter.setVisibility(View.INVISIBLE);
        });

        // Each option clears all three radio buttons, checks its own, sets the label and
        // filterDays, reloads, then hides the menu 100 ms later on the main thread.
        day7.setOnClickListener(v-> {
            clearFilterChecks();
            rb7.setChecked(true);
            tvCurrentFilter.setText("7 Day");
            filterDays = 1;
            resetList();

            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                llFilter.setVisibility(View.INVISIBLE);
            }, 100);

        });

        day30.setOnClickListener(v-> {
            clearFilterChecks();
            rb30.setChecked(true);
            tvCurrentFilter.setText("30 Day");
            filterDays = 2;
            resetList();

            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                llFilter.setVisibility(View.INVISIBLE);
            }, 100);

        });

        today.setOnClickListener(v-> {
            clearFilterChecks();
            rbToday.setChecked(true);
            tvCurrentFilter.setText("Today");
            filterDays = 3;
            resetList();

            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                llFilter.setVisibility(View.INVISIBLE);
            }, 100);

        });

        findViewById(R.id.back).setOnClickListener(v-> {
            onBackPressed();
        });
    }

    /**
     * Builds one row per day, newest first, each covering 24 hours that end a whole number of days
     * before the end-of-today time. It only runs above API level M; below that nothing is loaded
     * and nothing changes.
     */
    public final void loadUsageStats() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            int days = 0;

            // Maps filterDays to a day count: 1 gives 7, 2 gives 30 and 3 gives 1. Any other value
            // gives 0 days, an empty list and zero totals.
            if (filterDays == 1) {
                days = 7;
            } else if (filterDays == 2) {
                days = 30;
            } else if (filterDays == 3) {
                days = 1;
            }

            // End of the current day
            long startTime = 0;
            try {
                long current = System.currentTimeMillis();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String formatCurrent = dateFormat.format(new Date(current)) + "/23:59";
				startTime = new SimpleDateFormat("dd/MM/yyyy/hh:mm").parse(formatCurrent).getTime();
            } catch (Exception e) {
            }

            List<StorageStats> dayStats = new ArrayList<>();
            long totalMobile = 0;
            long totalWifi = 0;
            
            for (int i = 0; i < days; i++) {
                // 86,400,000 ms fits in an int; because dayMillis is a long, the multiplications
                // below are done in long arithmetic.
                long dayMillis = 1000 * 60 * 60 * 24;

                // Example with filterDays 1: i = 0 gives the day ending at startTime, and i = 6
                // gives the window from 7 days before startTime to 6 days before.
                long startDay = startTime - (i + 1) * dayMillis;
                long endDay = startTime - i * dayMillis;

                NetworkStatsManager networkStatsManager = getSystemService(NetworkStatsManager.class);
                try {
                    NetworkStats.Bucket bucketWifi = null;
                    NetworkStats.Bucket bucketMobile = null;

                    bucketMobile = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startDay, endDay);
                    bucketWifi = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, null, startDay, endDay);

                    // Only received bytes are counted, both for the rows and for the totals.
                    dayStats.add(new StorageStats(startDay, endDay, bucketMobile.getRxBytes(), bucketWifi.getRxBytes()));

                    totalMobile += bucketMobile.getRxBytes();
                    totalWifi += bucketWifi.getRxBytes();
                } catch (Exception e) {
                    // Only the first failure in the activity's life shows the dialog; later
                    // failing days, even in the same loop, go straight to the zero row.
                    if (!isPermission) {
                        isPermission = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater li = getLayoutInflater();
                        View v = li.inflate(R.layout.dialog_request_permission_pack_usage, null, false);
                        builder.setView(v);

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        View close = v.findViewById(R.id.btnClose);
                        View confirm = v.findViewById(R.id.tvConfirm);

                        // Closing the dialog without granting access leaves the screen through
                        // onBackPressed.
                        close.setOnClickListener(view -> {
                            dialog.dismiss();
                            onBackPressed();
                        });

                        confirm.setOnClickListener(view -> {
                            dialog.dismiss();
                            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 999);
                        });
                    }

                    // A failed day is kept as a zero row, so the list still has exactly one row
                    // per day.
                    dayStats.add(new StorageStats(startDay, endDay, 0, 0));
                }
            }
            // Replaces the adapter's list rather than adding to it, so rows from an earlier load
            // never mix in.
            adapter.days = dayStats;
            adapter.notifyDataSetChanged();

            // Totals are summed over the same days as the rows; failed days add nothing.
            tvTotalMobile.setText(formatBytes(totalMobile));
            tvTotalWifi.setText(formatBytes(totalWifi));
            tvTotal.setText(formatBytes(totalMobile + totalWifi));
        }
    }

    public final void clearFilterChecks() {
        rb7.setChecked(false);
        rb30.setChecked(false);
        rbToday.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returned activity, whatever the request or result code, so granting
        // usage access in settings shows data without reopening the screen.
        resetList();
    }

    /**
     * Divides by 1024 up to three times and stops at the first value under 1024. Example: 1536
     * becomes 1.5, rounded by AppUtils.roundDouble to one place and labelled KB. 512 prints as
     * "512.0 B" because it is a float. Values of 1024 GB or more stay in GB.
     */
    public final String formatBytes(float ratioBytes) {
        String text = ratioBytes + " B";

        if (ratioBytes >= 1024) {
            ratioBytes /= 1024f;
            text = AppUtils.roundDouble(ratioBytes, 1) + " KB";

            if (ratioBytes >= 1024) {
                ratioBytes /= 1024f;
                text = AppUtils.roundDouble(ratioBytes, 1) + " MB";

                if (ratioBytes >= 1024) {
                    ratioBytes /= 1024f;
                    text = AppUtils.roundDouble(ratioBytes, 1) + " GB";
                }
            }
        }

        return text;
    }
}
