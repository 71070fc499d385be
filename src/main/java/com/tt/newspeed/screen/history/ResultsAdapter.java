/*
 * Binds saved results to rows showing date, type, ping, download and upload, and holds the
 * delete-selection state. mode, selectedItems and results are public and shared with
 * HistorysFragment, which removes deleted results from results. Every state change inside the
 * adapter ends with notifyDataSetChanged, so each row's checkbox visibility and checked state are
 * rebound from mode and selectedItems.
 */
package com.tt.newspeed.screen.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.msc.speedtest.R;

import app.speedtest.db.SpeedResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists saved results. In mode 2 a tap opens the result; a long press switches to mode 1, where
 * taps check and uncheck rows for deletion.
 */
public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SpeedResult> results = new ArrayList<>();
    /**
     * 2 means browsing and 1 means selecting for deletion; only a long press in mode 2 changes it,
     * and nothing in this class sets it back to 2.
     */
    public int mode = 2;
    /**
     * Matched by object identity, since SpeedResult has no equals, so contains and remove below
     * find only the same instance.
     */
    public List<SpeedResult> selectedItems = new ArrayList<>();
    public OnResultListener onResultListener;

    public interface OnResultListener {
        void onDeleteModeEnter();

        void onDeleteModeExit();

        void onResultClick(SpeedResult result);
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
        final SpeedResult result = this.results.get(position);
        // Builds a new formatter on each bind, using the device's locale and time zone; for
        // example, time 0 prints as 01/01/1970 00:00 in UTC.
        resultViewHolder.timeText.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(result.time)));
        resultViewHolder.typeText.setText(result.type);
        // Uses Java's default double text, so a ping of 2 shows as 2.0.
        resultViewHolder.pingText.setText(result.ping + "");
        resultViewHolder.downloadText.setText(result.download + "");
        resultViewHolder.uploadText.setText(result.upload + "");
        resultViewHolder.check.setVisibility(this.mode == 2 ? View.GONE : View.VISIBLE);
        resultViewHolder.check.setChecked(this.selectedItems.contains(result));
        // The handler captures result rather than position, so a tap acts on the item this row was
        // last bound to.
        resultViewHolder.itemView.setOnClickListener(view -> {
            if (this.mode == 2) {
                this.onResultListener.onResultClick(result);
            } else {
                // remove returns false when the result was not checked, so this single call
                // toggles: a checked row is unchecked and an unchecked one is added.
                if (!this.selectedItems.remove(result)) {
                    this.selectedItems.add(result);
                }
                notifyDataSetChanged();
            }
        });
        // Entering delete mode also selects the pressed row; in mode 1 a long press is consumed
        // but changes nothing.
        resultViewHolder.itemView.setOnLongClickListener(view -> {
            if (this.mode == 2) {
                this.mode = 1;
                this.selectedItems.add(result);
                notifyDataSetChanged();
                this.onResultListener.onDeleteModeEnter();
            }
            // Returning true consumes the event, so no ordinary click follows the long press.
            return true;
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ResultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false));
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, typeText, pingText, downloadText, uploadText;
        public CheckBox check;

        public ResultViewHolder(View view) {
            super(view);
            this.timeText = view.findViewById(R.id.tvHistoryTime);
            this.typeText = view.findViewById(R.id.tvHistoryType);
            this.pingText = view.findViewById(R.id.tvHistoryPing);
            this.downloadText = view.findViewById(R.id.tvHistoryDownload);
            this.uploadText = view.findViewById(R.id.tvHistoryUpload);
            this.check = view.findViewById(R.id.cbHistory);
        }
    }
}
