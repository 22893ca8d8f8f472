package app.cleaner.core.main.ui.activity;

import android.os.SystemClock;

import com.alsato.boost.main.ui.activity.BackToFrontLandingActivity;

import app.ads.admob.AdmobAppOpenAdProvider;
import app.ads.core.AdManager;
import app.ads.core.AdsManager;

/**
 * Waits off the main thread, for a few seconds at most, for the app-open ad the app is loading, then asks
 * its provider to show it on the landing screen; the screen closes when the ad closes or when there is none.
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
        final AdmobAppOpenAdProvider provider = (AdmobAppOpenAdProvider) AdManager.getInstance().appOpenAdProvider;
        while (provider.isLoading && !provider.isAdReady()
                && SystemClock.elapsedRealtime() - startTime < MAX_WAIT_MILLIS) {
            SystemClock.sleep(100L);
        }
        final ShowMainRunnable showMain = new ShowMainRunnable(activity);
        activity.mainHandler.post(() -> {
            if (activity.isFinishing()) {
                showMain.run();
                return;
            }
            provider.showAd(activity, "O_AppBackToFront", new AdsManager.AppOpenCallback() {
                @Override
                public void onAdFailed() {
                    showMain.run();
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClosed() {
                    showMain.run();
                }
            });
        });
    }
}
