/*
 * Lists installed apps by received mobile and Wi-Fi bytes within one 24-hour window, largest
 * first, with a summed total. The activity sets dateRange before the view is built; the spinner's
 * listener and onDateSet start loadAppUsage. loadAppUsage scans every installed app on a
 * background thread and posts each partial result to the UI thread. appMobile and appWifi choose
 * which networks are counted, loadCount lets only the newest load touch the screen, and context
 * (the host activity) serves both the system services and runOnUiThread.
 */
package com.tt.newspeed.screen.tool.data_usage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.msc.speedtest.R;

import app.tool.datausage.DataUsageSpinnerListener;
import app.tool.datausage.adapter.AppUsageAdapter;
import app.storage.AppStorageEntry;
import app.storage.StorageStats;
import app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DetailsAppUsageFragment extends Fragment {

    @BindView(R.id.back)
    public View imvBack;

    @BindView(R.id.reApp)
    public RecyclerView reApp;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.spType)
    public Spinner spType;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.llNoData)
    public View llNodata;
    @BindView(R.id.llDate)
    public View llDate;
    @BindView(R.id.loading)
    public View loading;

    /**
     * updateAppList replaces its rows wholesale; onDateSet clears the current list in place before
     * a reload.
     */
    public AppUsageAdapter appAdapter;

    /**
     * Sum of mobile and Wi-Fi bytes over the listed apps. It is reset to 0 at the start of each
     * load and set on the UI thread from the latest load's own sum.
     */
    public long totalStorage = 0;

    /**
     * Counts the loads started. The UI updates of a load that a newer one has replaced are dropped.
     */
    public int loadCount = 0;

    // Which network types are counted in the per-app totals
    public boolean appMobile = true;
    public boolean appWifi = true;

    /**
     * Set to the host activity in onAttach; loadAppUsage's thread casts it to Activity to post UI
     * updates.
     */
    public Context context;

    /**
     * startTime holds the window start and endTime its end, in epoch ms. The activity supplies
     * a fresh copy, and onDateSet overwrites both.
     */
    public StorageStats dateRange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_app_usage, container, false);
        ButterKnife.bind(this, view);

        appAdapter = new AppUsageAdapter();
        // A tapped row opens the system app-info screen for that app's package.
        appAdapter.listener = appStorageEntry -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + appStorageEntry.appInfo.packageName));
            startActivity(intent);
        };
        reApp.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        reApp.setAdapter(appAdapter);

        ArrayList<String> listType = new ArrayList<>();
		// The first two labels come from string resources; the Wi-Fi label is a literal.
		listType.add(getString(R.string.all));
		listType.add(getString(R.string.mobile));
		listType.add("Wifi");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), R.layout.item_type_usage_spinner, listType);
        typeAdapter.setDropDownViewResource(R.layout.item_lanuage_spinner_drop);
        spType.setAdapter(typeAdapter);

        spType.setOnItemSelectedListener(new DataUsageSpinnerListener(this));

        // The spinner reports its first selection (all) once laid out; that loads the list.

        imvBack.setOnClickListener(v -> {
            // Goes through the activity's onBackPressed, which pops this fragment from the back
            // stack.
            getActivity().onBackPressed();
        });

        llDate.setOnClickListener(v -> showDatePicker(v));

        return view;
    }

    /**
     * Must run on the UI thread. It reads totalStorage, so callers set it first. The header date
     * is the day of range.endTime, the end of the window.
     */
    public void updateAppList(List<AppStorageEntry> apps, StorageStats range) {
        appAdapter.apps = apps;
        appAdapter.notifyDataSetChanged();
        tvDate.setText(formatDate(range.endTime));
        tvTotal.setText(formatBytes(totalStorage));
    }

    /**
     * Opens the picker at the day of the current window's end. Below API N only a toast is shown
     * and the window stays as it is.
     */
    public void showDatePicker(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Date date = new Date(dateRange.endTime);
            int mDay = Integer.parseInt(DateFormat.format("dd", date).toString());
            // Example: an end time in the third month gives mMonth 3, which is passed to the
            // dialog as 2.
            int mMonth = Integer.parseInt((String) DateFormat.format("MM", date));
            int mYear = Integer.parseInt((String) DateFormat.format("yyyy", date));

            // DatePickerDialog months are zero-based
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this::onDateSet, mYear, mMonth - 1, mDay);
            datePickerDialog.show();
        } else {
            Toast.makeText(context, getString(R.string.device_not_support), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the window to the 24 hours ending at 23:59 of the picked day, clears the shown rows
     * and reloads. The picker's zero-based month gets 1 added, so month 2 is written as 3. If
     * parsing throws, the exception is swallowed and neither the window nor the list changes.
     */
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        try {
            String datePick = "" + dayOfMonth + "/" + (month + 1) + "/" + year + "/23:59";

            long currentEnd = new SimpleDateFormat("dd/MM/yyyy/hh:mm").parse(datePick).getTime();

            dateRange.endTime = currentEnd;
            // 1000 * 60 * 60 * 24 is int arithmetic equal to 86,400,000, which fits in an int and
            // is widened when subtracted from the long.
            dateRange.startTime = currentEnd - 1000 * 60 * 60 *24;

            appAdapter.apps.clear();
            appAdapter.notifyDataSetChanged();

            loadAppUsage();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getActivity() rather than the argument because loadAppUsage casts context to
        // Activity.
        this.context = getActivity();
    }

    /**
     * Written by loadAppUsage's background thread on each load and read only there.
     */
    public List<ApplicationInfo> installedApps;

    /**
     * Same scaling as the activity's formatBytes. For example, 3,145,728 bytes divides down to 3.0
     * before rounding and is labelled MB.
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

    /**
     * Formats as day/month/year in the default time zone and locale.
     */
    public final String formatDate(long date) {
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        return s.format(new Date(date));
    }

    public final void loadAppUsage() {
        try {
            // Runs on the UI thread: shows the loading view, zeroes the total and takes a new load
            // number before the scan starts.
            loading.setVisibility(View.VISIBLE);
            totalStorage = 0;
            // Example: the spinner starts load 1 and a date is picked before it ends, so loadCount
            // becomes 2. Every later post from load 1 sees 1 != 2 and returns, though its thread
            // keeps scanning.
            int load = ++loadCount;
            llNodata.setVisibility(View.INVISIBLE);
            reApp.setVisibility(View.VISIBLE);

            Thread thread = new Thread(() -> {
                installedApps = context.getPackageManager().getInstalledApplications(0);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    List<AppStorageEntry> listAppUsage = new ArrayList<>();
                    long loadTotal = 0;

                    for (ApplicationInfo packageInfo : installedApps) {
                        int uid = packageInfo.uid;

                        long startDay = dateRange.startTime;
                        long endDay = dateRange.endTime;

                        long total = 0;

                        NetworkStatsManager networkStatsManager = context.getSystemService(NetworkStatsManager.class);

                        // Any exception in this block drops only the current app; the scan moves
                        // on to the next one.
                        try {
                            // Both networks are queried for every app even when one is excluded;
                            // the excluded result is closed without being read.
                            NetworkStats bucketAppMobile = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, null, startDay, endDay, uid);
                            NetworkStats bucketAppWifi = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, null, startDay, endDay, uid);

                            // getNextBucket overwrites the bucket it is given, so each value is
                            // added before the next call.
                            NetworkStats.Bucket networkStats = new NetworkStats.Bucket();
                            NetworkStats.Bucket networkStats2 = new NetworkStats.Bucket();

                            long bytesAppMobile = 0;
                            long bytesAppWifi = 0;

                            if (appMobile) {
                                while (bucketAppMobile.hasNextBucket()) {
                                    bucketAppMobile.getNextBucket(networkStats);
                                    bytesAppMobile += networkStats.getRxBytes();
                                }
                            }

                            if (appWifi) {
                                while (bucketAppWifi.hasNextBucket()) {
                                    bucketAppWifi.getNextBucket(networkStats2);
                                    bytesAppWifi += networkStats2.getRxBytes();
                                }
                            }
                            bucketAppMobile.close();
                            bucketAppWifi.close();

                            total = bytesAppMobile + bytesAppWifi;
                            // Apps with no received bytes on the counted networks are left out and
                            // cause no UI update; their stats objects are already closed above.
                            if (total == 0) continue;

                            StorageStats range = new StorageStats(startDay, endDay, bytesAppMobile, bytesAppWifi);


                            AppStorageEntry entry = new AppStorageEntry(packageInfo, range);
                            listAppUsage.add(entry);

                            loadTotal += (range.mobileBytes + range.wifiBytes);

                            // Re-sorts the whole list after each addition, comparing o2 to o1 by
                            // storageSize so larger values come first.
                            Collections.sort(listAppUsage, (o1, o2) -> {
                                Long time1 = o2.storageSize;
                                Long time2 = o1.storageSize;
                                return time1.compareTo(time2);
                            });

                            // The screen is refreshed after each app, not once at the end, with a
                            // copy of the list, since this thread goes on adding to it. The
                            // activity kept at attach takes the post even after the fragment left.
                            List<AppStorageEntry> shownList = new ArrayList<>(listAppUsage);
                            long shownTotal = loadTotal;
                            ((Activity) context).runOnUiThread(() -> {
                                if (load != loadCount) return;
                                totalStorage = shownTotal;
                                updateAppList(shownList, range);
                            });
                        } catch (Exception e) {
                        }
                    }


                    // Once all apps are done, the empty view shows if nothing was found (the header
                    // then shows the picked date and a zero total), and the loading view is hidden.
                    ((Activity) context).runOnUiThread(()-> {
                        if (load != loadCount) return;
                        if (listAppUsage.isEmpty()) {
                            updateAppList(listAppUsage, dateRange);
                            llNodata.setVisibility(View.VISIBLE);
                            reApp.setVisibility(View.INVISIBLE);
                        } else {
                            llNodata.setVisibility(View.INVISIBLE);
                            reApp.setVisibility(View.VISIBLE);
                        }

                        loading.setVisibility(View.GONE);
                    });
                }
            });

            // The outer catch covers only the setup and the thread start; exceptions thrown inside
            // the thread are not caught here.
            thread.start();
        } catch (Exception e) {
        }
    }
}
