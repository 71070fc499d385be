/*
 * Binds each StorageStats entry to a row and formats its byte counts with formatSize. Rows with no
 * traffic are drawn in the #737B8A colour instead of white. Index 0 is treated as today, so
 * callers must put the current day first. Taps hand the row's entry to listener.
 */
package app.tool.datausage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.StorageStats;

import com.msc.speedtest.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one row per day: its mobile, Wi-Fi and combined totals, dated by the end of its window.
 */
public class DailyUsageAdapter extends RecyclerView.Adapter<DailyUsageAdapter.DayViewHolder> {

    public Context context;
    public List<StorageStats> days = new ArrayList<>();
    public DayClickListener listener;

    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept so that binds can read the today label from resources.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_data_usage, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        StorageStats day = days.get(position);

        // endTime is read as epoch milliseconds and shown as day/month, e.g. "07/03".
        String dateStr = new SimpleDateFormat("dd/MM").format(new Date(day.endTime));
        holder.dateView.setText(dateStr);

        holder.mobileView.setText(formatSize(day.mobileBytes));
        holder.wifiView.setText(formatSize(day.wifiBytes));
        // The total is the sum of the two counts, which formatSize takes as a float.
        holder.totalView.setText(formatSize(day.mobileBytes + day.wifiBytes));
        // Both branches set all four colours because holders are reused: a row once drawn as
        // unused must turn white again when it is rebound to a day with traffic.
        int color = Color.WHITE;
        // A day counts as unused only when both counts are exactly zero.
        if (day.mobileBytes == 0 && day.wifiBytes == 0) {
            holder.dateView.setTextColor(Color.parseColor("#737B8A"));
            holder.mobileView.setTextColor(Color.parseColor("#737B8A"));
            holder.wifiView.setTextColor(Color.parseColor("#737B8A"));
            holder.totalView.setTextColor(Color.parseColor("#737B8A"));
        } else {
            holder.dateView.setTextColor(color);
            holder.mobileView.setTextColor(color);
            holder.wifiView.setTextColor(color);
            holder.totalView.setTextColor(color);
        }

        // Row 0 overwrites the date set above with the today label. Other rows hide the marker
        // with INVISIBLE, which keeps its space in the layout.
        if (position == 0) {
            holder.dateView.setText(context.getResources().getString(R.string.today));
            holder.todayDivider.setVisibility(View.VISIBLE);
            holder.todayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.todayDivider.setVisibility(View.INVISIBLE);
            holder.todayIcon.setVisibility(View.INVISIBLE);
        }

        // listener must be set before a row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onDayClick(day));
    }

    /**
     * Anything under 1024 bytes, zero included, shows as "0 MB" rather than bytes. Each step
     * divides by 1024 and keeps one decimal through roundDouble: 5242880 becomes 5120 KB and then
     * 5 MB, while 3221225472 reaches 3072 MB and becomes 3 GB.
     */
    public final String formatSize(float bytes) {
        String fileSizeText = "0 MB";
        if (bytes >= 1024.0f) {
            float kb = bytes / 1024.0f;
            fileSizeText = app.utils.AppUtils.roundDouble(kb, 1) + " KB";
            if (kb >= 1024.0f) {
                float mb = kb / 1024.0f;
                fileSizeText = app.utils.AppUtils.roundDouble(mb, 1) + " MB";
                if (mb >= 1024.0f) {
                    fileSizeText = app.utils.AppUtils.roundDouble(mb / 1024.0f, 1) + " GB";
                }
            }
        }
        return fileSizeText;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView, mobileView, wifiView, totalView;
        public View todayDivider;
        public View todayIcon;

        public DayViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvTime);
            mobileView = view.findViewById(R.id.tvMbMobile);
            wifiView = view.findViewById(R.id.tvMbWifi);
            totalView = view.findViewById(R.id.tvMbTotal);
            todayDivider = view.findViewById(R.id.deliverToday);
            todayIcon = view.findViewById(R.id.imvToday);
        }
    }

    public interface DayClickListener {
        void onDayClick(StorageStats day);
    }
}
