package com.alsato.boost.applock.ui.activity;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * Sets the app lock password, starting with a PIN.
 */
public class ChooseLockPinActivity extends ChooseLockPatternActivity {

    @Override
    public int getInitialLockType() {
        return AppLockConfig.LOCK_TYPE_PIN;
    }
}
