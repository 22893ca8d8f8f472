package lib.app.base.main.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.NotificationSettingActivity;

import lib.app.base.main.config.ReminderSettings;

/**
 * A junk size threshold was chosen: stores it.
 */
public class JunkSizeThresholdClickListener implements DialogInterface.OnClickListener {
    public final NotificationSettingActivity.JunkSizeThresholdDialog dialog;

    public JunkSizeThresholdClickListener(NotificationSettingActivity.JunkSizeThresholdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NotificationSettingActivity activity = (NotificationSettingActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        ReminderSettings.setJunkSizeThresholdIndex(activity, which);
        activity.populateList();
        dialog.dismissSafely(activity);
    }
}
