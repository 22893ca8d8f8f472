package com.alsato.boost.applock.ui.activity;

import android.view.View;

/**
 * "Not now" on the dialog asking to let the app show over other apps.
 */
public class GrantFloatWindowNotNowListener implements View.OnClickListener {

    public final AppLockMainActivity.GrantFloatWindowDialogFragment fragment;

    public GrantFloatWindowNotNowListener(AppLockMainActivity.GrantFloatWindowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
