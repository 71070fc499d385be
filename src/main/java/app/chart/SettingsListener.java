package app.chart;

import com.tt.newspeed.screen.setting.SettingsFragment;

import f.g.a.billing.BillingCallback;

/**
 * Billing callback for settings; it ignores both success and errors.
 */
public class SettingsListener implements BillingCallback {
    public SettingsListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String str) {
    }
}
