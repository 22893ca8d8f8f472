package app.cleaner.main.notification.ui.activity;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;

/**
 * Ends the cleaning once the list is empty and shows its result.
 */
public final class JunkListClearedRunnable implements Runnable {
    public final NotificationCleanMainActivity activity;

    public JunkListClearedRunnable(NotificationCleanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isCleaning = false;
        activity.pendingState = 0;
        activity.showAdAfterCleaning();
    }
}
