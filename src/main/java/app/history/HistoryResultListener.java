/*
 * Handles ResultsAdapter events for HistorysFragment. Entering delete mode shows the fragment's
 * delete bar. Leaving it hides the bar, sets the adapter's mode to 2, clears the selection and
 * redraws the whole list. Tapping a result opens ResultsActivity with that result under the extra
 * "result".
 */
package app.history;

import android.content.Intent;
import android.view.View;

import com.tt.newspeed.screen.history.HistorysFragment;
import com.tt.newspeed.screen.history.ResultsAdapter;
import com.tt.newspeed.screen.result.ResultsActivity;

import app.speedtest.db.SpeedResult;

public class HistoryResultListener implements ResultsAdapter.OnResultListener {
    public final HistorysFragment historyFragment;

    @Override
    public void onDeleteModeEnter() {
        this.historyFragment.llDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteModeExit() {
        this.historyFragment.llDelete.setVisibility(View.GONE);
        ResultsAdapter resultsAdapter = this.historyFragment.resultsAdapter;
        resultsAdapter.mode = 2;
        resultsAdapter.selectedItems.clear();
        resultsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultClick(SpeedResult result) {
        Intent intent = new Intent(this.historyFragment.getActivity(), ResultsActivity.class);
        intent.putExtra("result", result);
        // The launch goes through the activity with request code 999, so the reply reaches the
        // activity's onActivityResult rather than this fragment's.
        this.historyFragment.getActivity().startActivityForResult(intent, 999);
    }

    public HistoryResultListener(HistorysFragment historysFragment) {
        this.historyFragment = historysFragment;
    }
}
