package com.alsato.boost.applock.ui.activity;

import android.view.View;

/**
 * The back button of the reset password page.
 */
public class ResetPasswordLeftButtonListener implements View.OnClickListener {

    public final AppLockResetPasswordActivity activity;

    public ResetPasswordLeftButtonListener(AppLockResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
