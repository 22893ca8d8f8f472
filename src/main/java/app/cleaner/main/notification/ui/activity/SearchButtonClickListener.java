package app.cleaner.main.notification.ui.activity;

import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class SearchButtonClickListener implements TitleBar.OnButtonClickListener {
    public final NotificationCleanSettingActivity activity;

    public SearchButtonClickListener(NotificationCleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
