package shared.app.boost.ads;

import android.app.Activity;
import android.content.Intent;

import com.alsato.boost.ads.AppOpenAdManager;

/**
 * Runs when the app comes back to the front: opens the app open ad screen over the current screen when an
 * ad is ready, else fetches one for the next time.
 */
public final class AppOpenStartTask implements Runnable {
    public final AppOpenAdManager manager;

    public AppOpenStartTask(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.skipAdOnce) {
            manager.skipAdOnce = false;
            AppOpenAdManager.logger.debug("Skip app open ad one time");
            return;
        }
        Activity activity = manager.currentActivity;
        if (activity == null) {
            AppOpenAdManager.logger.debug("No current activity, do not show app open ad");
            return;
        }
        Class<? extends Activity> adActivityClass = manager.activityClass;
        if (adActivityClass == null || adActivityClass.isInstance(activity)) {
            return;
        }
        if (manager.isShowing) {
            return;
        }
        if (!manager.isAdAvailable()) {
            manager.fetchAds(activity);
            return;
        }
        activity.startActivity(new Intent(activity, adActivityClass));
        activity.overridePendingTransition(0, 0);
    }
}
