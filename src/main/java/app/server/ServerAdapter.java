/*
 * RecyclerView adapter that lists servers, each given as a list of strings, and highlights one
 * selected row. Each row shows field 5 upper-cased as the name, fields 2 and 3 joined by a comma
 * as the location, and the AppUtils.computeDistance result rounded to one decimal with " KM".
 * Tapping a row hands that server's list to onServerClickListener. setSelectedIndex moves the
 * highlight by redrawing only the old and new rows.
 */
package app.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.msc.speedtest.R;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row. Both indexes start at -1, so nothing is highlighted until setSelectedIndex
     * is called.
     */
    public int previousIndex = -1;
    public int selectedIndex = -1;
    public List<List<String>> servers = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public OnServerClickListener onServerClickListener;

    public interface OnServerClickListener {
        void onServerClick(List<String> list);
    }

    @Override
    public int getItemCount() {
        return this.servers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
        final List<String> list = this.servers.get(position);
        // Each server list needs at least six entries because index 5 is read; a shorter list
        // throws here.
        serverViewHolder.nameText.setText(list.get(5).toUpperCase());
        serverViewHolder.localText.setText(list.get(2) + "," + list.get(3));
        double roundDouble = AppUtils.roundDouble(AppUtils.computeDistance(list), 1);
        serverViewHolder.distanceText.setText(roundDouble + " KM");
        // A new listener is made on each bind and captures this position's list, so a recycled
        // holder reports the server it currently shows.
        serverViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerAdapter.this.onServerClickListener.onServerClick(list);
            }
        });
        // Both branches set the mask because holders are reused; without the else branch a
        // recycled row could keep another row's highlight.
        if (this.selectedIndex == position) {
            serverViewHolder.mask.setVisibility(View.VISIBLE);
        } else {
            serverViewHolder.mask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_server, viewGroup, false));
    }

    public void setSelectedIndex(int i) {
        this.previousIndex = this.selectedIndex;
        this.selectedIndex = i;
        // Only the two affected rows are rebound. For example, selecting 4 after 1 redraws row 1
        // without the mask and row 4 with it.
        notifyItemChanged(this.previousIndex);
        notifyItemChanged(this.selectedIndex);
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public TextView distanceText;
        public TextView localText;
        public View mask;
        public TextView nameText;

        public ServerViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.tvNameServer);
            this.localText = view.findViewById(R.id.tvLocalServer);
            this.distanceText = view.findViewById(R.id.tvDistance);
            this.mask = view.findViewById(R.id.mask);
        }
    }
}
