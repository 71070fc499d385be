/*
 * Maps the data usage filter spinner to the fragment's mobile and Wi-Fi flags, then reloads the
 * app list.
 */
package app.tool.datausage;

import android.view.View;
import android.widget.AdapterView;

import com.tt.newspeed.screen.tool.data_usage.DetailsAppUsageFragment;

public class DataUsageSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final DetailsAppUsageFragment fragment;

    public DataUsageSpinnerListener(final DetailsAppUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        DetailsAppUsageFragment fr = fragment;
        // Position 0 enables both mobile and Wi-Fi, 1 mobile only and 2 Wi-Fi only. Any other
        // position returns without touching the flags or reloading.
        switch (position) {
            case 0:
                // all
                fr.appMobile = true;
                fr.appWifi = true;
                break;
            case 1:
                // mobile only
                fr.appMobile = true;
                fr.appWifi = false;
                break;
            case 2:
                // wifi only
                fr.appMobile = false;
                fr.appWifi = true;
                break;
            default:
                return;
        }
        // The total is cleared before each reload so that it does not carry the previous filter's
        // value.
        fr.totalStorage = 0;
        fr.loadAppUsage();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        // do nothing
    }
}
