/*
 * Robolectric tests of the History tab against the real ResultStore. Each test saves a few
 * results, hosts a HistorysFragment in a plain FragmentActivity, and then reads, taps,
 * long-presses and deletes rows. The tests check newest-first order, that a tap opens
 * ResultsActivity with the serialized result, and both the delete and the cancel path of delete
 * mode.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.db.ResultStore;
import app.speedtest.db.SpeedResult;
import com.tt.newspeed.screen.history.HistorysFragment;
import com.tt.newspeed.screen.result.ResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Built with the application context, so the results saved here are the ones the fragment
     * loads.
     */
    ResultStore store = new ResultStore(RuntimeEnvironment.getApplication());
    FragmentActivity activity;
    HistorysFragment fragment;

    // Saves tests of type T0..T(n-1), oldest first, then opens the History tab.
    void open(int n) {
        for (int i = 0; i < n; i++) {
            // Uses the constructor without id. time rises with i, so T0 is the oldest, and the
            // type text T0, T1, and so on identifies each row.
            store.saveResult(new SpeedResult(i, 2, 3, 1000L + i, "T" + i,
                    null, null, null, null, null, null, null, null, null, null));
        }
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new HistorysFragment();
        // commitNow runs onCreateView before returning, so rvHistory and the adapter's listener
        // are ready when open finishes.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    View row(int position) {
        // Runs pending main-thread work, such as adapter notifications, before laying out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.rvHistory;
        // Without an explicit 480 by 800 measure and layout, the RecyclerView creates no view
        // holders, and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String type(int position) {
        return ((TextView) row(position).findViewById(R.id.tvHistoryType)).getText().toString();
    }

    @Test
    public void savedResultsAreListedNewestFirst() {
        open(3);
        assertEquals("T2", type(0));
        assertEquals("T1", type(1));
        assertEquals("T0", type(2));
    }

    @Test
    public void tappingARowOpensItsResult() {
        open(2);
        // With two results, position 1 holds T0, the older one.
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T0", ((SpeedResult) intent.getSerializableExtra("result")).type);
    }

    @Test
    public void deletingTwoCheckedRowsKeepsTheThird() {
        open(3);
        // A long press on T2 enters delete mode and checks it; tapping T0 then checks it too,
        // leaving T1 unchecked.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, fragment.llDelete.getVisibility());
        row(2).performClick();
        fragment.getView().findViewById(R.id.tvHistoryDelete).performClick();

        // Both the database and the adapter's list lose the two checked results, and the delete
        // bar is hidden again.
        assertEquals(1, store.loadResults().size());
        assertEquals("T1", store.loadResults().get(0).type);
        assertEquals(1, fragment.resultsAdapter.results.size());
        assertEquals("T1", type(0));
        assertEquals(View.GONE, fragment.llDelete.getVisibility());
    }

    @Test
    public void cancelLeavesDeleteModeAndClearsSelection() {
        open(2);
        row(0).performLongClick();
        // Two taps on the same row check and then uncheck it, so only the long-pressed row stays
        // selected.
        row(1).performClick();
        row(1).performClick();
        assertEquals(1, fragment.resultsAdapter.selectedItems.size());
        // Cancel must clear the selection, return to mode 2 and hide the checkboxes, while
        // deleting nothing.
        fragment.getView().findViewById(R.id.tvHistoryCancel).performClick();

        assertTrue(fragment.resultsAdapter.selectedItems.isEmpty());
        assertEquals(2, fragment.resultsAdapter.mode);
        assertEquals(View.GONE, fragment.llDelete.getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.cbHistory).getVisibility());
        assertEquals(2, store.loadResults().size());
    }
}
