package app.storage;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class AppStorageEntry {
    public ApplicationInfo appInfo;
    public long storageSize;
    public Drawable icon = null;

    public AppStorageEntry(ApplicationInfo appInfo, StorageStats stats) {
        this.appInfo = appInfo;
        // Mobile and Wi-Fi bytes together; the window times are left out.
        this.storageSize = stats.mobileBytes + stats.wifiBytes;
    }
}
