package com.toolkit.common.tracker;

import android.content.Context;

import com.toolkit.common.tracker.handler.TrackHandler;
import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's event tracker: passes each event and user property on to the track handlers the
 * application registered when it started.
 */
public class EasyTracker {
    public static final Logger gDebug = Logger.forClass(EasyTracker.class);
    private static final EasyTracker INSTANCE = new EasyTracker();

    public Context context;
    public boolean inited;
    public final List<TrackHandler> initedHandlers = new ArrayList<>();
    public final List<TrackHandler> eventHandlers = new ArrayList<>();
    public final List<TrackHandler> userPropertyHandlers = new ArrayList<>();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, Map<String, ?> params) {
        gDebug.debug("Event: " + eventName + (params == null ? "" : " " + params));
        for (TrackHandler handler : eventHandlers) {
            handler.sendEvent(eventName, params);
        }
    }

    public void setUserProperty(String name, String value) {
        for (TrackHandler handler : userPropertyHandlers) {
            handler.setUserProperty(name, value);
        }
    }
}
