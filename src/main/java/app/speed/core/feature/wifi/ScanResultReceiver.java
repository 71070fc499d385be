package app.speed.core.feature.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "android.net.wifi.SCAN_RESULTS" and passes it to the helper's callback. Once the
 * callback has been cleared, broadcasts are dropped.
 */
public class ScanResultReceiver extends BroadcastReceiver {
    public final WifiHelper wifiHelper;

    public ScanResultReceiver(WifiHelper wifiHelper) {
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (wifiHelper) {
            if (wifiHelper.scanCallback != null) {
                wifiHelper.scanCallback.onScanUpdate();
            }
        }
    }
}
