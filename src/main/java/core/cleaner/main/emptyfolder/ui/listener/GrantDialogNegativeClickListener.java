package core.cleaner.main.emptyfolder.ui.listener;

import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

import core.cleaner.main.emptyfolder.EmptyFolderManager;

/**
 * Leaves Android folders out of the scan when the user does not grant access to them.
 */
public class GrantDialogNegativeClickListener implements View.OnClickListener {
    public final EmptyFolderSettingsActivity.GrantPermissionDialogFragment fragment;

    public GrantDialogNegativeClickListener(EmptyFolderSettingsActivity.GrantPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.androidFolderToggle.setToggleButtonStatus(false);
        EmptyFolderManager.setNeedToScanAndroidFolder(activity, false);
        fragment.dismissSafely(activity);
    }
}
