package android.support.v4.media;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;

/**
 * Sends an event with one parameter.
 */
public class c_2 {

    public static void v(String key, String value, AnalyticsHelper analyticsHelper, String eventName) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        analyticsHelper.sendEvent(eventName, params);
    }
}
