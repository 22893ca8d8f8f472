package app.cleaner.main.notification.ui.activity;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;

import app.cleaner.core.notificationclean.business.NotificationCleanPrefs;

/**
 * Takes away the "cleaning is on" header of the list.
 */
public final class HideOpenSuccessRunnable implements Runnable {
    public final NotificationCleanMainActivity activity;

    public HideOpenSuccessRunnable(NotificationCleanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationCleanPrefs.setRemindOpenSuccess(activity, false);
        activity.junkAdapter.setHasHeader(false);
        activity.junkAdapter.notifyDataSetChanged();
    }
}
