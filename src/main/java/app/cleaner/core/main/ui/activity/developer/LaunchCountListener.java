package app.cleaner.core.main.ui.activity.developer;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * The launch count dialog: 0 resets the count, 1 adds one launch.
 */
public class LaunchCountListener implements DialogInterface.OnClickListener {
    public final MiscInfoDebugActivity.LaunchCountDialogFragment fragment;

    public LaunchCountListener(MiscInfoDebugActivity.LaunchCountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MiscInfoDebugActivity activity = (MiscInfoDebugActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (which == 0) {
            AppPrefs.setLaunchCount(activity, 0);
        } else if (which == 1) {
            AppPrefs.setLaunchCount(activity, AppPrefs.getLaunchCount(activity) + 1);
        }
        activity.populateInfoList();
    }
}
