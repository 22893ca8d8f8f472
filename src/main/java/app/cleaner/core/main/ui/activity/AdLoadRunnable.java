package app.cleaner.core.main.ui.activity;

import android.os.SystemClock;

import com.alsato.boost.ads.AppOpenAdManager;
import com.alsato.boost.main.ui.activity.BackToFrontLandingActivity;

/**
 * Waits off the main thread, for a few seconds at most, for the app-open ad that is being fetched, then
 * shows it on the landing screen; the screen closes when the ad closes or when there is none.
 */
public class AdLoadRunnable implements Runnable {
    private static final long MAX_WAIT_MILLIS = 4000L;

    private final BackToFrontLandingActivity activity;
    private final long startTime;

    public AdLoadRunnable(BackToFrontLandingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        final AppOpenAdManager manager = AppOpenAdManager.getInstance();
        while (manager.isFetching && !manager.isAdAvailable()
                && SystemClock.elapsedRealtime() - startTime < MAX_WAIT_MILLIS) {
            SystemClock.sleep(100L);
        }
        final ShowMainRunnable showMain = new ShowMainRunnable(activity);
        activity.mainHandler.post(() -> {
            if (activity.isFinishing() || !manager.isAdAvailable()) {
                showMain.run();
                return;
            }
            String[] unitIds = manager.unitIds;
            String unitId = unitIds != null && manager.lineItemIndex < unitIds.length
                    ? unitIds[manager.lineItemIndex] : null;
            manager.showAd(activity, unitId, new AppOpenAdManager.ShowAdCallback() {
                @Override
                public void onAdFailedToShow() {
                    showMain.run();
                }

                @Override
                public void onAdNotAvailable() {
                    showMain.run();
                }

                @Override
                public void onAdClosed() {
                    showMain.run();
                }

                @Override
                public void onAdShowed() {
                }
            });
        });
    }
}
