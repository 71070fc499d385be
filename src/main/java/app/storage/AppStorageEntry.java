package app.storage;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class AppStorageEntry {
    public ApplicationInfo appInfo;
    public long storageSize;
    public Drawable icon = null;

    public AppStorageEntry(ApplicationInfo appInfo, StorageStats stats) {
        this.appInfo = appInfo;
        // Only cache and data bytes count here; code and external sizes are left out.
        this.storageSize = stats.cacheSize + stats.dataSize;
    }
}
