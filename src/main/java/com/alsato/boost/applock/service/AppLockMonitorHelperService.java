/*
 * Foreground helper that points the shared foreground logic at the running lock-monitor service
 * and its notification id.
 */
package com.alsato.boost.applock.service;

import android.app.Service;

import shared.cleaner.core.common.ForegroundHelperService;

public class AppLockMonitorHelperService extends ForegroundHelperService {

    @Override
    public Service getService() {
        // Null until the monitor service's onCreate has assigned it.
        return AppLockMonitorService.instance;
    }

    @Override
    public int getNotificationId() {
        return AppLockMonitorService.MONITOR_SERVICE_NOTIFY_ID;
    }
}
