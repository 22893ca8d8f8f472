package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the activity full screen ads are loaded and shown with: the one in front.
 */
public class AdScheduler implements Application.ActivityLifecycleCallbacks {
    public static volatile AdScheduler instance;

    public static AdScheduler getInstance() {
        if (instance == null) {
            synchronized (AdScheduler.class) {
                if (instance == null) {
                    instance = new AdScheduler();
                }
            }
        }
        return instance;
    }

    public Activity heldActivity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        heldActivity = activity;
        AdManager.getInstance().resumeLoads();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (heldActivity == activity) {
            heldActivity = null;
        }
    }
}
