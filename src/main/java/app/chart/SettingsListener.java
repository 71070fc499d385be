package app.chart;

import android.widget.Toast;

import com.tt.newspeed.screen.setting.SettingsFragment;

import f.g.a.billing.BillingCallback;

/**
 * Billing callback for settings; it shows errors as a short toast and ignores success.
 */
public class SettingsListener implements BillingCallback {
    public final SettingsFragment settingsFragment;

    public SettingsListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String str) {
        Toast.makeText(settingsFragment.getContext(), str, Toast.LENGTH_SHORT).show();
    }
}
