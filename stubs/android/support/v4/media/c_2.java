/*
 * Stand-in for the shrinker's outlined analytics helper that the release build placed in this package:
 * sends an event with one parameter.
 */
package android.support.v4.media;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;

public final class c_2 {
    private c_2() {
    }

    public static void v(String key, String value, AnalyticsHelper analytics, String event) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        analytics.sendEvent(event, params);
    }
}
