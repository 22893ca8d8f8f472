package com.toolkit.common.tracker;

/**
 * {@link Analytics} under the name some callers know it by.
 */
public class Tracker extends Analytics {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public static class EventParams extends Params {
    }
}
