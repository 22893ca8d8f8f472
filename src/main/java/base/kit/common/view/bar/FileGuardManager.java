package base.kit.common.view.bar;

import android.app.Activity;

import com.toolkit.common.tracker.EventTracker;

import java.util.Collections;

/**
 * Reports when a feature page is open (start) and how long it stayed open (stop).
 */
public class FileGuardManager {
    public final Activity activity;
    public final int titleResId;
    public long startTime;

    public FileGuardManager(Activity activity, int titleResId) {
        this.activity = activity;
        this.titleResId = titleResId;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        EventTracker.getInstance().sendEvent("feature_page_open",
                Collections.singletonMap("feature", activity.getString(titleResId)));
    }

    public void stop() {
        EventTracker.getInstance().sendEvent("feature_page_close",
                Collections.singletonMap("duration_seconds", String.valueOf((System.currentTimeMillis() - startTime) / 1000)));
    }
}
