package com.toolkit.common.tracker.handler;

import android.content.Context;

import java.util.Map;

/**
 * Where {@link com.toolkit.common.tracker.EasyTracker} hands the app's events and user properties.
 */
public interface TrackHandler {
    void init(Context context);

    void sendEvent(String eventName, Map<String, ?> params);

    void setUserProperty(String name, String value);
}
