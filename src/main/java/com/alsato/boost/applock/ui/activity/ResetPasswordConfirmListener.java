package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.applock.config.AppLockConfig;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import lib.cleaner.app.applock.business.CipherKeys;
import lib.common.core.crypto.StringCipher;

/**
 * Checks the answer to the security question; a right answer leads to setting a new password.
 */
public class ResetPasswordConfirmListener implements View.OnClickListener {

    public final AppLockResetPasswordActivity activity;

    public ResetPasswordConfirmListener(AppLockResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String answer = StringCipher.decrypt(CipherKeys.ANSWER_KEY, AppLockConfig.getSecurityAnswer(activity));
        String entered = activity.mAnswerEditText.getText().toString().trim();
        if (answer == null || !answer.equalsIgnoreCase(entered)) {
            Toast.makeText(activity, R.string.toast_wrong_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        Class<?> setupActivity = AppLockConfig.getLockType(activity) == AppLockConfig.LOCK_TYPE_PIN
                ? ChooseLockPinActivity.class : ChooseLockPatternActivity.class;
        Intent intent = new Intent(activity, setupActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
