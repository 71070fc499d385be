/*
 * Opens MainActivity through the launcher intent and taps each of the four bottom tabs. After each
 * tap it checks that the pager moved and that only that page has its user-visible hint set. It
 * also checks that only that tab's label is drawn in color_blue.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tt.newspeed.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsFourTabsAndEachTapShowsItsPage() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(4, a.pagerAdapter.getCount());
        android.view.View[] tabs = {a.speedLayout, a.resultsLayout, a.toolLayout, a.settingsLayout};
        android.widget.TextView[] labels = {a.testLabel, a.historyLabel, a.toolLabel, a.settingsLabel};
        int blue = c.getColor(R.color.color_blue);
        // In the order 2, 1, 3, 0, each tap lands on a different page from the one before, moving
        // both forward and back.
        for (int i : new int[] {2, 1, 3, 0}) {
            tabs[i].performClick();
            // Idling lets the page switch and any posted fragment updates finish before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, a.viewPager.getCurrentItem());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, a.pagerAdapter.getItem(j).getUserVisibleHint());
                assertEquals(i == j, labels[j].getCurrentTextColor() == blue);
            }
        }
    }
}
