package lib.app.base.main.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.NotificationSettingActivity;

import lib.app.base.main.config.ReminderSettings;

/**
 * A junk reminder frequency was chosen: stores it and shows it on the list.
 */
public class JunkFrequencyClickListener implements DialogInterface.OnClickListener {
    public final NotificationSettingActivity.JunkFrequencyDialog dialog;

    public JunkFrequencyClickListener(NotificationSettingActivity.JunkFrequencyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NotificationSettingActivity activity = (NotificationSettingActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        ReminderSettings.setJunkFrequencyIndex(activity, which);
        activity.populateList();
        dialog.dismissSafely(activity);
    }
}
