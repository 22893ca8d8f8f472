package com.alsato.boost.applock.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * OK on the dialog asking for usage access: opens that system setting.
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
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }
}
