/*
 * Shows a list of comma-separated strings as rows, each with a label and a radio button, and
 * reports taps to a listener. The text before the first comma is shown as the name, and the text
 * after it is passed on as the code. The owner fills items, sets listener and calls
 * setSelectedPosition on a tap. That call rebinds the old and the new row, so only the tapped
 * row's radio stays checked.
 */
package app.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.msc.speedtest.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter {

    public List<String> items = new ArrayList<>();
    public CountryClickListener listener;
    /**
     * -1 means no row is selected, so no radio is checked.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public int layoutId = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder holder2 = (CountryViewHolder) holder;
        String data = items.get(position);
        holder2.nameText.setText(data.split(",")[0]);
        holder2.radioButton.setChecked(position == selectedPosition);
        // Each item must contain a comma, or reading part 1 throws. listener must be set before
        // any row is tapped. The position passed on is the one at bind time.
        holder2.itemView.setOnClickListener(view ->
                listener.onCountryClick(data.split(",")[0],data.split(",")[1],position)
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RadioButton radioButton;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvCountry);
            radioButton = itemView.findViewById(R.id.radioCountry);
        }
    }

    public interface CountryClickListener {
        void onCountryClick(String name, String code, int position);
    }

    public CountryAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        // Rebinding both rows unchecks the old radio and checks the new one without redrawing the
        // whole list.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
