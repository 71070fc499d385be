/*
 * Click listener for the first chart-type row. On a tap it passes its five stored radio buttons
 * and the tapped view to ChartSettingsFragment.resetChartType, which checks the first radio,
 * unchecks the rest and sets the chart type to 0.
 */
package app.chart;

import android.view.View;
import android.widget.RadioButton;

public final class ChartRadioClickListener implements View.OnClickListener {
    public final ChartSettingsFragment chartFragment;
    public final RadioButton firstChartRadio;
    public final RadioButton fifthChartRadio;
    public final RadioButton secondChartRadio;
    public final RadioButton fourthChartRadio;
    public final RadioButton thirdChartRadio;

    /**
     * Arguments are stored in order as the first to fifth radio; the fragment passes radio0 to
     * radio4.
     */
    public ChartRadioClickListener(ChartSettingsFragment chartSettingsFragment, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5) {
        this.chartFragment = chartSettingsFragment;
        this.firstChartRadio = radioButton;
        this.secondChartRadio = radioButton2;
        this.thirdChartRadio = radioButton3;
        this.fourthChartRadio = radioButton4;
        this.fifthChartRadio = radioButton5;
    }

    @Override
    public final void onClick(View view) {
        this.chartFragment.resetChartType(this.firstChartRadio, this.secondChartRadio, this.thirdChartRadio, this.fourthChartRadio,
                this.fifthChartRadio, view);
    }
}
