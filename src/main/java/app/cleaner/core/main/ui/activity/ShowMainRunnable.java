package app.cleaner.core.main.ui.activity;

import com.alsato.boost.main.ui.activity.BackToFrontLandingActivity;

/**
 * Ends the back-to-front landing screen once its ad flow is over, so the screen the user left shows again.
 */
public class ShowMainRunnable implements Runnable {
    private final BackToFrontLandingActivity activity;

    public ShowMainRunnable(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adFlowDone = true;
        activity.isAdLoading = false;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
