package com.toolkit.common.tracker.handler;

import android.content.Context;

import com.toolkit.common.AppLog;

import java.util.Map;

/**
 * Writes the app's events and user properties to the device log.
 */
public class LocalTrackHandler implements TrackHandler {
    public static final AppLog gDebug = new AppLog("LocalTrackHandler");

    public final Context context;

    public LocalTrackHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void init(Context context) {
        gDebug.d("Local tracking on");
    }

    @Override
    public void sendEvent(String eventName, Map<String, ?> params) {
        gDebug.d("Event: " + eventName + (params == null ? "" : " " + params));
    }

    @Override
    public void setUserProperty(String name, String value) {
        gDebug.d("User property: " + name + " = " + value);
    }
}
