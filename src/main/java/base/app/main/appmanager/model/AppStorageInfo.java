package base.app.main.appmanager.model;

/**
 * Storage an app uses: the total and its cache.
 */
public class AppStorageInfo {
    public final String packageName;
    public final long size;
    public final long cacheSize;

    public AppStorageInfo(String packageName, long size, long cacheSize) {
        this.packageName = packageName;
        this.size = size;
        this.cacheSize = cacheSize;
    }
}
