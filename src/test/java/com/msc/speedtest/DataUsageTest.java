/*
 * Robolectric tests for the data-usage screen and its per-day app list. They run against a shadow
 * NetworkStats that answers fixed byte counts, so they do not depend on real statistics. Each test
 * builds DataUsageActivity, drives it with clicks, dialogs and spinner selections, and pumps the
 * main looper through idle or settle so that posted results land before it asserts. Three static
 * switches, reset before each test and read by the shadow, let a test refuse every query, make
 * every query zero, or block queries on a latch to race one load against another or against
 * leaving the screen.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.usage.NetworkStats;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.tt.newspeed.screen.tool.data_usage.DataUsageActivity;
import com.tt.newspeed.screen.tool.data_usage.DetailsAppUsageFragment;

import app.storage.AppStorageEntry;
import app.storage.StorageStats;
import app.tool.datausage.adapter.AppUsageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataUsageTest.Stats.class)
public class DataUsageTest {
    /**
     * 1,048,576 bytes; the screen is expected to show seven of these as "7.0 MB".
     */
    static final long MB = 1 << 20;
    /**
     * While true, every statistics query throws SecurityException.
     */
    static boolean refused;
    /**
     * While true, every query reports zero bytes.
     */
    static boolean idleDay;
    /** While set, every statistics query waits for it. */
    static volatile CountDownLatch hold;

    /** Every query (device or app, any window) answers 1 MB on mobile and 2 MB on Wi-Fi. */
    @Implements(NetworkStats.class)
    public static class Stats {
        /**
         * Bytes not yet handed out; the first bucket read takes them all and leaves 0, which ends
         * the enumeration.
         */
        long rx;

        @Implementation
        protected void __constructor__(Context c, NetworkTemplate t, int f, long s, long e, INetworkStatsService n) {
            // Throwing from the constructor makes every kind of query fail before it returns
            // anything.
            if (refused) throw new SecurityException();
            try {
                // Blocks the querying thread until the test counts the latch down; an interruption
                // is rethrown as an unchecked exception.
                if (hold != null) hold.await();
            } catch (InterruptedException stopped) {
                throw new IllegalStateException(stopped);
            }
            // Wi-Fi templates get 2 MB and every other template gets 1 MB, so each day totals 3
            // MB.
            rx = idleDay ? 0 : t.getMatchRule() == NetworkTemplate.MATCH_WIFI ? 2 * MB : MB;
        }

        /**
         * Reuses getNextBucket, so the device summary and an app enumeration report the same
         * count.
         */
        @Implementation
        protected NetworkStats.Bucket getDeviceSummaryForNetwork() {
            NetworkStats.Bucket b = new NetworkStats.Bucket();
            getNextBucket(b);
            return b;
        }

        /**
         * No-op, because the byte count was already fixed in the constructor.
         */
        @Implementation
        protected void startHistoryUidEnumeration(int uid, int tag, int state) {}

        @Implementation
        protected void close() {}

        @Implementation
        protected boolean hasNextBucket() {
            // True once per query, or never when idleDay left rx at zero.
            return rx > 0;
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket b) {
            // Bucket has no public setter, so the field is written reflectively; zeroing rx
            // afterwards makes the next hasNextBucket false.
            ReflectionHelpers.setField(b, "mRxBytes", rx);
            rx = 0;
            return true;
        }
    }

    @Before
    public void netstats() {
        refused = false;
        idleDay = false;
        hold = null;
        // Registers a netstats binder built as a dynamic proxy whose every method returns null, so
        // looking up the service succeeds while all figures come from the Stats shadow.
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, (INetworkStatsService)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {INetworkStatsService.class}, (p, m, a) -> null));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the fragment's worker threads finish and post their results. */
    static void settle(DetailsAppUsageFragment f) throws InterruptedException {
        // quiet counts consecutive 10 ms polls with the spinner gone and resets to 0 whenever the
        // spinner shows. The loop ends only after 20 quiet polls in a row, about 200 ms, so a load
        // that starts again is waited out as well.
        for (int quiet = 0; quiet < 20; quiet = f.loading.getVisibility() == View.GONE ? quiet + 1 : 0) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Taps yesterday's row and waits for its app list. */
    static DetailsAppUsageFragment openDay(DataUsageActivity a) throws InterruptedException {
        // Rows are newest first and child 0 is Today, so child 1 is yesterday.
        a.reData.getChildAt(1).performClick();
        idle();
        // The details fragment is expected in the activity's llFragment container.
        DetailsAppUsageFragment f = (DetailsAppUsageFragment) a.getSupportFragmentManager().findFragmentById(R.id.llFragment);
        settle(f);
        return f;
    }

    @Test
    public void filtersGiveOneRowPerDayNewestFirstWithTotals() {
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        assertEquals(30, a.adapter.getItemCount());
        // For seven days at 1 MB mobile and 2 MB Wi-Fi each, the totals are 7 MB, 14 MB and 21 MB.
        a.day7.performClick();
        idle();
        assertEquals(7, a.adapter.getItemCount());
        assertEquals("7.0 MB", a.tvTotalMobile.getText().toString());
        assertEquals("14.0 MB", a.tvTotalWifi.getText().toString());
        assertEquals("21.0 MB", a.tvTotal.getText().toString());
        // Rows are ordered by each day's endTime, latest first.
        assertTrue(a.adapter.days.get(0).endTime > a.adapter.days.get(1).endTime);
        assertEquals("Today", ((android.widget.TextView) a.reData.getChildAt(0).findViewById(R.id.tvTime)).getText());
        // No idle before the assertion, so the Today filter must update the count synchronously.
        a.today.performClick();
        assertEquals(1, a.adapter.getItemCount());
        // No usage-access prompt appears when the statistics can be read.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void refusedStatisticsPromptOnceAndShowZero() {
        // Every query is refused, yet the screen still lists 30 days, each at zero.
        refused = true;
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        assertEquals(30, a.adapter.getItemCount());
        for (app.storage.StorageStats d : a.adapter.days) assertEquals(0, d.mobileBytes + d.wifiBytes);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the prompt must open the usage-access settings page.
        prompt.findViewById(R.id.tvConfirm).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Returning from settings while access is still refused must not show a second prompt, and
        // the first prompt is dismissed.
        shadowOf(a).receiveResult(settings, 0, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void dayOpensAppListFilteredByTypeAndMovedByDate() throws Exception {
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        DetailsAppUsageFragment f = openDay(a);
        // Yesterday lists one app, this test's own package, at 3 MB: 1 MB mobile plus 2 MB Wi-Fi.
        assertEquals(1, f.appAdapter.getItemCount());
        assertEquals("3.0 MB", f.tvTotal.getText().toString());
        // Spinner item 1 keeps one network type; the 1.0 MB total shows it is the non-Wi-Fi one.
        f.spType.setSelection(1);
        settle(f);
        assertEquals("1.0 MB", f.tvTotal.getText().toString());

        f.llDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero based, so (2024, 1, 29) is 29 February 2024. The range
        // must end at 23:59 that day, and the type filter stays applied.
        picker.updateDate(2024, 1, 29);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        settle(f);
        assertEquals("29/02/2024 23:59", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(f.dateRange.endTime)));
        assertEquals("29/02/2024", f.tvDate.getText().toString());
        assertEquals("1.0 MB", f.tvTotal.getText().toString());

        // Tapping an app row opens the system details page for that package.
        f.reApp.getChildAt(0).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + a.getPackageName(), details.getDataString());

        // With every query at zero, 1 March 2024 shows the no-data view and a total of 0.0 B.
        idleDay = true;
        f.llDate.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 1);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        settle(f);
        assertEquals(View.VISIBLE, f.llNodata.getVisibility());
        assertEquals("01/03/2024", f.tvDate.getText().toString());
        assertEquals("0.0 B", f.tvTotal.getText().toString());
        // The first back press pops the details fragment and the second finishes the activity.
        a.onBackPressed();
        idle();
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.llFragment));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anotherLoadOrLeavingDropsTheRunningLoad() throws Exception {
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        DetailsAppUsageFragment f = openDay(a);
        // Both selections are blocked on the latch; once both are released, the later selection's
        // 1.0 MB must be what stays on screen.
        hold = new CountDownLatch(1);
        f.spType.setSelection(2);
        idle();
        f.spType.setSelection(1);
        idle();
        hold.countDown();
        settle(f);
        assertEquals("1.0 MB", f.tvTotal.getText().toString());

        // Records any exception a worker thread throws after the screen is left; the previous
        // handler is restored afterwards.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        hold = new CountDownLatch(1);
        f.spType.setSelection(0);
        idle();
        // Leaves while a load is blocked, then releases it. The load must end without throwing and
        // with the spinner hidden, and the wait stops after 300 polls of 10 ms or at the first
        // crash.
        a.onBackPressed();
        idle();
        hold.countDown();
        hold = null;
        for (int i = 0; i < 300 && f.loading.getVisibility() != View.GONE && crash[0] == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertNull(crash[0]);
        assertEquals(View.GONE, f.loading.getVisibility());
    }

    @Test
    public void reusedRowShowsOnlyItsOwnAppsIcon() throws Exception {
        // One holder is bound to second, whose icon is already cached, and then to first, whose
        // icon loads from the package manager, as a recycled row would be. Right after that, no
        // icon may show. Once first's icon has loaded, rebinding position 0 must show second's
        // cached icon and not first's late one.
        Context c = RuntimeEnvironment.getApplication();
        ColorDrawable loaded = new ColorDrawable(Color.RED), cached = new ColorDrawable(Color.BLUE);
        shadowOf(c.getPackageManager()).setApplicationIcon("first.app", loaded);
        AppStorageEntry first = entry("first.app"), second = entry("second.app");
        second.icon = cached;
        AppUsageAdapter adapter = new AppUsageAdapter();
        adapter.apps = Arrays.asList(second, first);
        AppUsageAdapter.AppViewHolder h = adapter.onCreateViewHolder(new FrameLayout(c), 0);
        adapter.onBindViewHolder(h, 0);
        adapter.onBindViewHolder(h, 1);
        assertNull(h.iconView.getDrawable());
        while (first.icon == null) Thread.sleep(10);
        adapter.onBindViewHolder(h, 0);
        idle();
        assertSame(cached, h.iconView.getDrawable());
    }

    static AppStorageEntry entry(String packageName) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        // Builds an entry for an ApplicationInfo with only its package name set.
        return new AppStorageEntry(info, new StorageStats(0, 0, MB, 0));
    }
}
