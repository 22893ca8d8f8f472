package app.cleaner.main.notification.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class SettingsButtonClickListener implements TitleBar.OnButtonClickListener {
    public final NotificationCleanMainActivity activity;

    public SettingsButtonClickListener(NotificationCleanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, NotificationCleanSettingActivity.class));
    }
}
