package trafficmodel;

/**
 * Data the whole device used in one period of the chart: from {@link #time}, on mobile and on Wi-Fi.
 */
public class TrafficEntry {
    public final long time;
    public final Long mobileBytes;
    public final Long wifiBytes;

    public TrafficEntry(long time, long mobileBytes, long wifiBytes) {
        this.time = time;
        this.mobileBytes = mobileBytes;
        this.wifiBytes = wifiBytes;
    }
}
