package app.cleaner.main.notification.ui.activity;

import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;

public final class BackButtonClickListener implements View.OnClickListener {
    public final NotificationCleanMainActivity activity;

    public BackButtonClickListener(NotificationCleanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
