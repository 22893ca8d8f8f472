package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * "Continue" on the dialog asking to let the app show over other apps: opens that system setting.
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
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
