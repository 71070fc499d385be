package app.speed.core.feature.wifi.callback;

public interface ScanCallback {
    /**
     * Called on the main thread each time a scan's results are available.
     */
    void onScanUpdate();
}
