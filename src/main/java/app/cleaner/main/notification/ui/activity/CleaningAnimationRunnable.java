package app.cleaner.main.notification.ui.activity;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;

/**
 * Starts the cleaning of the list once the list is back at its top.
 */
public final class CleaningAnimationRunnable implements Runnable {
    public final NotificationCleanMainActivity activity;

    public CleaningAnimationRunnable(NotificationCleanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isCleaning = true;
        activity.clearJunkList();
    }
}
