package app.cleaner.main.notification.ui.activity;

import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

/**
 * Flips the notification cleaner's main switch.
 */
public final class EnableToggleClickListener implements View.OnClickListener {
    public final NotificationCleanSettingActivity activity;
    public final ThinkToggleButton toggleButton;

    public EnableToggleClickListener(NotificationCleanSettingActivity activity, ThinkToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        if (toggleButton.isToggleOn) {
            toggleButton.turnOff(true);
        } else {
            toggleButton.turnOn(true);
        }
    }
}
