package app.cleaner.main.notification.ui.activity;

import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;

public final class SettingBackClickListener implements View.OnClickListener {
    public final NotificationCleanSettingActivity activity;

    public SettingBackClickListener(NotificationCleanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
