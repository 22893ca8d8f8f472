package com.toolkit.common.tracker.handler;

import android.content.Context;

import com.alsato.boost.common.AnalyticsHelper;
import com.toolkit.common.AppLog;

import java.util.Map;

/**
 * The Firebase tracker: passes on the events its filter accepts. Firebase Analytics is not part of this
 * build, so the accepted events and user properties go to the device log.
 */
public class FirebaseTrackHandler implements TrackHandler {
    public static final AppLog gDebug = new AppLog("FirebaseTrackHandler");

    public final AnalyticsHelper.EventFilter eventFilter;

    public FirebaseTrackHandler(AnalyticsHelper.EventFilter eventFilter) {
        this.eventFilter = eventFilter;
    }

    @Override
    public void init(Context context) {
        gDebug.d("Firebase tracking on");
    }

    @Override
    public void sendEvent(String eventName, Map<String, ?> params) {
        if (!eventFilter.accept(eventName)) {
            gDebug.d("Event not sent to Firebase: " + eventName);
            return;
        }
        gDebug.d("Firebase event: " + eventName + (params == null ? "" : " " + params));
    }

    @Override
    public void setUserProperty(String name, String value) {
        gDebug.d("Firebase user property: " + name + " = " + value);
    }
}
