package analytics;

import com.toolkit.common.tracker.Analytics;

import java.util.Map;

/**
 * Sends the app's events to the trackers ({@link Analytics}).
 */
public class AnalyticsHelper {
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, Map<String, ?> params) {
        Analytics.getInstance().sendEvent(eventName, params);
    }

    public void logEvent(String eventName, Map<String, ?> params) {
        Analytics.getInstance().logEvent(eventName, params);
    }
}
