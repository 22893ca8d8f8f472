package com.alsato.boost.applock.ui.activity;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.model.PermissionGuideItem;

/**
 * OK on the dialog asking for usage access: opens that setting and its guide as the phone maker has them.
 */
public class GrantUsageAccessPositiveListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.GrantUsageAccessDialogFragment fragment;

    public GrantUsageAccessPositiveListener(AppLockMainActivity.GrantUsageAccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            BasePermissionUtil.getInstance().openPermissionGuide(activity, new PermissionGuideItem(5));
        }
    }
}
