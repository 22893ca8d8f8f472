package lib.app.core.main.ui.activity.developer;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * The install time dialog: 0 drops the stored install time so the real one (old enough for ads) counts
 * again; 1 makes the app count as installed just now.
 */
public class ChangeInstallTimeListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.ChangeInstallTimeDialogFragment fragment;

    public ChangeInstallTimeListener(DeveloperActivity.ChangeInstallTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (which == 0) {
            AppPrefs.configProxy.setLong(activity, "install_time", 0);
        } else if (which == 1) {
            AppPrefs.configProxy.setLong(activity, "install_time", System.currentTimeMillis());
        }
        fragment.dismissSafely(activity);
        activity.populateInfosList();
    }
}
