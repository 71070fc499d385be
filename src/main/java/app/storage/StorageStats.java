package app.storage;

/**
 * A time window in epoch ms and the mobile and Wi-Fi bytes received in it; the constructor stores
 * them as given, with no checks.
 */
public class StorageStats {
    public long startTime;
    public long endTime;
    public long mobileBytes;
    public long wifiBytes;

    public StorageStats(long startTime, long endTime, long mobileBytes, long wifiBytes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.mobileBytes = mobileBytes;
        this.wifiBytes = wifiBytes;
    }
}
