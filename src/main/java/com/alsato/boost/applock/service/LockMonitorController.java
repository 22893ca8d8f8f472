package com.alsato.boost.applock.service;

import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;

/**
 * Starts and stops the service that watches for locked apps.
 */
public class LockMonitorController {

    public final Context context;

    public LockMonitorController(Context context) {
        this.context = context;
    }

    public void startMonitor() {
        AppLockManager.getInstance(context).enableLockProtection();
    }

    public void stopMonitor() {
        AppLockManager.getInstance(context).disableLockProtection();
    }
}
