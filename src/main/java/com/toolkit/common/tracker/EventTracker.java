package com.toolkit.common.tracker;

/**
 * {@link Analytics} under the name some callers know it by.
 */
public class EventTracker extends Analytics {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }
}
