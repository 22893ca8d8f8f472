package app.cleaner.main.notification.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;

/**
 * Turns the notification cleaner on or off as its switch changes, and enables the app list with it.
 */
public final class EnableToggleListener implements ThinkToggleButton.ThinkToggleButtonListener {
    public final NotificationCleanSettingActivity activity;
    public final TextView switchStateView;

    public EnableToggleListener(NotificationCleanSettingActivity activity, TextView switchStateView) {
        this.activity = activity;
        this.switchStateView = switchStateView;
    }

    @Override
    public void onToggleStateChanged(ThinkToggleButton toggleButton, boolean isOn) {
        NotificationCacheManager.getInstance(activity).setEnabled(isOn);
        switchStateView.setText(isOn ? R.string.enabled : R.string.disabled);
        activity.appAdapter.setEnable(isOn);
        activity.maskView.setVisibility(isOn ? View.GONE : View.VISIBLE);
        activity.searchItem.visible = isOn;
        activity.titleBar.updateButtons();
    }
}
