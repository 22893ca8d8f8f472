package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.common.ui.activity.BaseActivity;

/**
 * The way into the app lock: the first-run set-up until it is done, afterwards the app lock's
 * main page behind the lock screen.
 */
public class AppLockEntryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppLockConfig.isInited(this)) {
            AppLockManager.showLockScreen(this, 1, null, false, false, true);
        } else {
            startActivity(new Intent(this, InitAppLockActivity.class));
        }
        finish();
    }
}
