/*
 * Adapts a list of Wi-Fi scan results to RecyclerView rows. Each row shows the BSSID, the SSID and
 * the signal level in dBm with a four-step strength icon, plus a lock icon unless the security
 * type is NONE. It also shows a channel number derived from the frequency, on a card coloured by
 * channel. The row at selectedPosition is highlighted, and a tap hands its ScanResult and position
 * to listener. Callers fill results and set selectedPosition and listener directly; context is
 * taken from the parent in onCreateViewHolder and used later when binding.
 */
package app.wifi;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ColorPalette;
import app.dialog.wifi.WifiSecurity;

import com.msc.speedtest.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiViewHolder> {
    public List<ScanResult> results = new ArrayList<>();
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;

    public interface OnWifiClickListener {
        void onItemClick(ScanResult wifiInfo, int position);
    }

    public OnWifiClickListener listener;

    public WifiListAdapter() {
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi, parent, false);
        return new WifiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, int position) {
        holder.infoText.setText(results.get(position).BSSID);
        holder.nameText.setText(results.get(position).SSID);
        holder.levelText.setText((results.get(position).level) + "dBm");
        // Example: a level of -65 dBm fails the -30 and -50 checks and gets ic_wifi_2. Below -90
        // the icon is cleared, so a recycled row shows none.
        if (results.get(position).level >= -30) {
            holder.statusIcon.setImageResource(R.drawable.ic_wifi_4);
        } else if (results.get(position).level >= -50) {
            holder.statusIcon.setImageResource(R.drawable.ic_wifi_3);
        } else if (results.get(position).level >= -70) {
            holder.statusIcon.setImageResource(R.drawable.ic_wifi_2);
        } else if (results.get(position).level >= -90) {
            holder.statusIcon.setImageResource(R.drawable.ic_wifi_1);
        } else {
            holder.statusIcon.setImageDrawable(null);
        }

        // The security type comes from WifiSecurity, and only the exact string NONE hides the lock
        // icon.
        if (WifiSecurity.getSecurityType(results.get(position)).equals("NONE")) {
            holder.securityIcon.setVisibility(View.GONE);
        } else {
            holder.securityIcon.setVisibility(View.VISIBLE);
        }


        // Frequency in MHz maps to a channel: 2437 gives (2437 - 2407) / 5 = 6, 2484 is channel
        // 14, 4920 gives 184, 5180 gives 36, 5955 in the 6 GHz band gives 3, and 60480 gives 2. A
        // frequency above 45000 but outside 58320 to 70200 stays at channel 0.
        int freq = results.get(position).frequency;
        int channel = 0;
        if (freq == 2484) {
            channel = 14;
        } else if (freq < 2484) {
            channel = (freq - 2407) / 5;
        } else if (freq >= 4910 && freq <= 4980) {
            channel = (freq - 4000) / 5;
        } else if (freq < 5945) {
            channel = (freq - 5000) / 5;
        } else if (freq > 45000) {
            if (freq >= 58320 && freq <= 70200) {
                channel = (freq - 56160) / 2160;
            }
        } else {
            channel = (freq - 5940) / 5;
        }

        holder.channelText.setText(channel + "");
        // The real channel is shown; only the colour caps it at 14, so 5 GHz channel 36 takes
        // channel 14's colour. The palette lookup below is never asked for an index above 14.
        if (channel > 14) {
            channel = 14;
        }

        holder.channelCard.setCardBackgroundColor(ColorPalette.getColors().get(channel));

        // The else branch resets the colour to transparent. Without it, a recycled holder
        // would keep the highlight from an earlier row.
        if (position == selectedPosition) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.select_item_wifi));
        } else {
            holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // The row's ScanResult and position are captured at bind time. listener is read at tap
        // time, so a listener set after binding still receives taps.
        ScanResult clickedResult = results.get(position);
        holder.rootLayout.setOnClickListener(v -> {

            if (listener != null) {
                listener.onItemClick(clickedResult, position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class WifiViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;
        public ImageView securityIcon;

        public TextView nameText;
        public TextView infoText;
        public TextView levelText;
        public TextView channelText;
        public CardView channelCard;

        public RelativeLayout rootLayout;

        public WifiViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.imvStatusWifi);
            securityIcon = itemView.findViewById(R.id.imvSecurity);

            nameText = itemView.findViewById(R.id.tvNameWifi);
            infoText = itemView.findViewById(R.id.tvInfoWifi);
            levelText = itemView.findViewById(R.id.tvLevelWifi);
            channelText = itemView.findViewById(R.id.tvChannel);
            channelCard = itemView.findViewById(R.id.llChannel);

            rootLayout = itemView.findViewById(R.id.root);
        }
    }


}
