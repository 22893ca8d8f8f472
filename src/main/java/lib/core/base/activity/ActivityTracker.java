package lib.core.base.activity;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activities of the app that are alive, added on create and removed on destroy.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
}
