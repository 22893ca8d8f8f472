package lib.app.core.junkclean.ui.activity;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

import lib.app.core.common.PermissionHelper;

/**
 * "Grant" on the storage access dialog: opens the access page and scans again when the user comes back.
 */
public class PermissionDialogGrantListener implements View.OnClickListener {
    public final ScanJunkActivity.GrantPermissionDialogFragment fragment;

    public PermissionDialogGrantListener(ScanJunkActivity.GrantPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanJunkActivity activity = (ScanJunkActivity) fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity != null) {
            activity.needReloadOnStart = true;
            PermissionHelper.openAllFilesAccessSettings(activity);
        }
    }
}
