package app.speed.core.feature.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.speed.core.feature.wifi.callback.ScanCallback;

/**
 * Holds what one scanning screen needs: the Wi-Fi manager, the receiver with its filter, and the
 * callback the receiver hands each scan to. The screen registers the receiver and starts scans.
 */
public class WifiHelper {
    public Context context;
    public WifiManager wifiManager;
    public IntentFilter intentFilter;
    public ScanResultReceiver scanReceiver;
    public ScanCallback scanCallback;

    public WifiHelper(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void log(String message) {
        Log.d("WifiHelper", message);
    }
}
