/*
 * Builds the History tab. onCreateView wires the adapter to a HistoryResultListener and hooks up
 * the delete and cancel buttons, then refreshList fills the list from ResultStore in reverse
 * order. Both buttons end by calling onDeleteModeExit through the adapter's listener, and
 * HistoryTest shows that this call clears the selection and hides the delete bar.
 */
package com.tt.newspeed.screen.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.msc.speedtest.R;

import app.history.HistoryResultListener;
import app.speedtest.db.ResultStore;
import app.speedtest.db.SpeedResult;

import java.util.Collections;
import java.util.List;

/**
 * The History tab: ResultStore's results, newest first, and the delete bar shown in delete mode.
 */
public class HistorysFragment extends Fragment {
    public View llDelete;
    public RecyclerView rvHistory;
    // Made with the fragment, so SpeedTestFragment can add a result before this page's view exists.
    public ResultsAdapter resultsAdapter = new ResultsAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_history, container, false);
        llDelete = views.findViewById(R.id.llDelete);
        rvHistory = views.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must be set before any row is bound, because the adapter's tap and long-press handlers
        // call this listener directly.
        resultsAdapter.onResultListener = new HistoryResultListener(this);
        rvHistory.setAdapter(resultsAdapter);

        // Removes each checked result from the database and from the adapter's list; clearing
        // selectedItems and leaving delete mode are left to onDeleteModeExit.
        views.findViewById(R.id.tvHistoryDelete).setOnClickListener(v -> {
            ResultStore resultStore = new ResultStore(getContext());
            for (SpeedResult result : resultsAdapter.selectedItems) {
                resultStore.deleteResult(result);
                // SpeedResult does not override equals, so this removes the very instance that was
                // checked.
                resultsAdapter.results.remove(result);
            }
            resultsAdapter.onResultListener.onDeleteModeExit();
        });
        views.findViewById(R.id.tvHistoryCancel).setOnClickListener(v -> resultsAdapter.onResultListener.onDeleteModeExit());

        // Runs on every view creation, so a recreated view shows the database as it is at that
        // moment.
        refreshList();
        return views;
    }

    /**
     * Reloads the list from ResultStore, so every row carries its database id.
     */
    public void refreshList() {
        List<SpeedResult> results = new ResultStore(getContext()).loadResults();
        // Reversed in place so the newest comes first: saved T0, T1, T2 are shown as T2, T1, T0.
        Collections.reverse(results);
        resultsAdapter.results = results;
        // A full refresh is needed because the whole list object was replaced.
        resultsAdapter.notifyDataSetChanged();
    }
}
