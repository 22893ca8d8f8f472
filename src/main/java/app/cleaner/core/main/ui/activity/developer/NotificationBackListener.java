package app.cleaner.core.main.ui.activity.developer;

import android.view.View;

import com.alsato.boost.main.ui.activity.developer.NotificationReminderDeveloperActivity;

public class NotificationBackListener implements View.OnClickListener {
    public final NotificationReminderDeveloperActivity activity;

    public NotificationBackListener(NotificationReminderDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
