package com.facebook.login;

import android.content.DialogInterface;

import com.alsato.boost.permissionmanager.ui.activity.AppPermissionsActivity;

/**
 * Permission status choice: 0 shows all permissions, 1 only the granted ones.
 */
public final class PermissionStatusChoiceListener implements DialogInterface.OnClickListener {
    public final AppPermissionsActivity.PermissionStatusDialog dialog;
    public final int which;

    public PermissionStatusChoiceListener(AppPermissionsActivity.PermissionStatusDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selected) {
        AppPermissionsActivity activity = (AppPermissionsActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        activity.selectedFilter = selected;
        activity.permissionAdapter.setData(activity.permissionAdapter.permissionItems, selected == 0);
        activity.permissionAdapter.notifyDataSetChanged();
        dialog.dismissSafely(activity);
    }
}
