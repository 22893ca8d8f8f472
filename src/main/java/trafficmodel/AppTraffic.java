package trafficmodel;

/**
 * Data one app used in the scanned period, on mobile and on Wi-Fi.
 */
public class AppTraffic {
    public final String packageName;
    public final String appName;
    public long mobileBytes;
    public long wifiBytes;

    public AppTraffic(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public long getTotalBytes() {
        return mobileBytes + wifiBytes;
    }
}
