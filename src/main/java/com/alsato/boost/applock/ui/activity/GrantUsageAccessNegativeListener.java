package com.alsato.boost.applock.ui.activity;

import android.content.DialogInterface;

/**
 * "Not now" on the dialog asking for usage access: the dialog just closes, asked again next time.
 */
public class GrantUsageAccessNegativeListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.GrantUsageAccessDialogFragment fragment;

    public GrantUsageAccessNegativeListener(AppLockMainActivity.GrantUsageAccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
