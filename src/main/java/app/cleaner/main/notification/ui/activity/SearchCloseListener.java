package app.cleaner.main.notification.ui.activity;

import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;

/**
 * Shows all apps again when the search is closed.
 */
public final class SearchCloseListener implements View.OnClickListener {
    public final NotificationCleanSettingActivity activity;

    public SearchCloseListener(NotificationCleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchText = null;
        activity.appAdapter.getFilter().filter(null);
    }
}
