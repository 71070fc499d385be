/*
 * Lets the user pick one of five chart types, numbered 0 to 4, each shown as a radio button inside
 * a clickable row. onCreateView reads the stored "chart_type" preference into chartType, checks
 * the matching radio, and wires each row to set chartType and check only its own radio. Row 0 goes
 * through ChartRadioClickListener into resetChartType. chartType is the pending choice shared by
 * all these handlers, and only the apply view writes it back to the preference. Both back and
 * apply close the screen through the activity's back handling.
 */
package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.msc.speedtest.R;

import app.utils.AppUtils;

public class ChartSettingsFragment extends Fragment {
    /**
     * Pending selection from 0 to 4, overwritten from the preference each time onCreateView runs.
     */
    public int chartType = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_chart, viewGroup, false);
        View option0 = root.findViewById(R.id.ll0);
        View option1 = root.findViewById(R.id.ll1);
        View option2 = root.findViewById(R.id.ll2);
        View option3 = root.findViewById(R.id.ll3);
        View option4 = root.findViewById(R.id.ll4);
        RadioButton radio0 = root.findViewById(R.id.radio0);
        RadioButton radio1 = root.findViewById(R.id.radio1);
        RadioButton radio2 = root.findViewById(R.id.radio2);
        RadioButton radio3 = root.findViewById(R.id.radio3);
        RadioButton radio4 = root.findViewById(R.id.radio4);
        View backButton = root.findViewById(R.id.imvBack);
        View applyButton = root.findViewById(R.id.tvApply);
        this.chartType = AppUtils.getIntPref(getContext(), "chart_type", 0);
        // A stored value outside 0 to 4 matches no branch below, so no radio starts checked while
        // chartType keeps that value.
        int i = this.chartType;
        if (i == 0) {
            radio0.setChecked(true);
        } else if (i == 1) {
            radio1.setChecked(true);
        } else if (i == 2) {
            radio2.setChecked(true);
        } else if (i == 3) {
            radio3.setChecked(true);
        } else if (i == 4) {
            radio4.setChecked(true);
        }
        // Row 0 uses a separate listener class that ends in resetChartType, which does for index 0
        // what the inline handlers below do for 1 to 4.
        ChartRadioClickListener listener = new ChartRadioClickListener(this, radio0, radio1, radio2, radio3, radio4);
        option0.setOnClickListener(listener);
        // Each row handler checks its own radio and unchecks the other four by hand, so after any
        // tap exactly one radio shows as checked.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartSettingsFragment.this.chartType = 1;
                radio1.setChecked(true);
                radio0.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartSettingsFragment.this.chartType = 2;
                radio2.setChecked(true);
                radio0.setChecked(false);
                radio1.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartSettingsFragment.this.chartType = 3;
                radio3.setChecked(true);
                radio0.setChecked(false);
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio4.setChecked(false);
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartSettingsFragment.this.chartType = 4;
                radio4.setChecked(true);
                radio0.setChecked(false);
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes without saving, so a choice made on this screen is not written to
                // the preference.
                ChartSettingsFragment.this.getActivity().onBackPressed();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before closing, so the next read of "chart_type" sees the new value.
                AppUtils.setIntPref(ChartSettingsFragment.this.getContext(), "chart_type", ChartSettingsFragment.this.chartType);
                ChartSettingsFragment.this.getActivity().onBackPressed();
            }
        });
        return root;
    }

    /**
     * Called by ChartRadioClickListener for row 0. The radios arrive in the order radio0 to
     * radio4, and the view argument is not used.
     */
    public void resetChartType(RadioButton radioButton, RadioButton radioButton2,
                               RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, View view) {
        this.chartType = 0;
        radioButton.setChecked(true);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);
        radioButton4.setChecked(false);
        radioButton5.setChecked(false);
    }
}
