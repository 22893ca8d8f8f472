package trafficmodel;

import java.util.List;

/**
 * The apps that used data in the scanned period.
 */
public class TrafficResult {
    public final List<AppTraffic> items;

    public TrafficResult(List<AppTraffic> items) {
        this.items = items;
    }
}
