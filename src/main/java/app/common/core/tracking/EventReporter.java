package app.common.core.tracking;

import com.toolkit.common.tracker.Analytics;

import java.util.Map;

/**
 * Reports an app event to the trackers.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventName, Map<String, ?> params) {
        Analytics.getInstance().sendEvent(eventName, params);
    }
}
