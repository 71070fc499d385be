package app.storage;

/**
 * Holds four size counts; the constructor stores them as given, with no checks.
 */
public class StorageStats {
    public long codeSize;
    public long externalSize;
    public long cacheSize;
    public long dataSize;

    public StorageStats(long codeSize, long externalSize, long cacheSize, long dataSize) {
        this.codeSize = codeSize;
        this.externalSize = externalSize;
        this.cacheSize = cacheSize;
        this.dataSize = dataSize;
    }
}
