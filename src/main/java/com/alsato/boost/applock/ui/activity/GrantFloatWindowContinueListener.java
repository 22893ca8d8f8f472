package com.alsato.boost.applock.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.model.PermissionGuideItem;

/**
 * "Continue" on the dialog asking to let the app show over other apps: opens that setting and its guide as
 * the phone maker has them.
 */
public class GrantFloatWindowContinueListener implements View.OnClickListener {

    public final AppLockMainActivity.GrantFloatWindowDialogFragment fragment;

    public GrantFloatWindowContinueListener(AppLockMainActivity.GrantFloatWindowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        if (activity != null) {
            BasePermissionUtil.getInstance().openPermissionGuide(activity, new PermissionGuideItem(1));
        }
    }
}
