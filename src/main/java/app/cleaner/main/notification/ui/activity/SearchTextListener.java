package app.cleaner.main.notification.ui.activity;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Filters the app list by the name typed in the search box.
 */
public final class SearchTextListener implements TitleBar.OnSearchListener {
    public final NotificationCleanSettingActivity activity;

    public SearchTextListener(NotificationCleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        activity.searchText = text;
        activity.appAdapter.getFilter().filter(text);
    }

    @Override
    public void onSearch(String text) {
        onSearchTextChanged(text);
    }
}
