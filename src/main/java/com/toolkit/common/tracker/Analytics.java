package com.toolkit.common.tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's events as the screens send them; they go to {@link EasyTracker}.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, Map<String, ?> params) {
        EasyTracker.getInstance().sendEvent(eventName, params);
    }

    public void logEvent(String eventName, Map<String, ?> params) {
        sendEvent(eventName, params);
    }

    public void logEvent(String eventName) {
        sendEvent(eventName, null);
    }

    public void logScreen(String screenName) {
        sendEvent("screen_view", Collections.singletonMap("screen_name", screenName));
    }

    /**
     * The parameters of an event that has one value.
     */
    public static class Params {
        public static Map<String, Object> of(String value) {
            Map<String, Object> params = new HashMap<>();
            params.put("value", value);
            return params;
        }
    }
}
