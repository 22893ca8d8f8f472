package com.alsato.boost.notificationclean.business;

import android.content.Context;

import com.alsato.boost.common.monitor.TaskQueue;

import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;

/**
 * A removed app's notification clean setting is dropped.
 */
public class NotificationCleanScheduledTask implements TaskQueue.Task {
    @Override
    public void onPackageAdded(Context context, String packageName) {
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
        NotificationDatabaseHelper.getInstance(context).getWritableDatabase()
                .delete(NotificationDatabaseHelper.TABLE_CONFIG, "package_name = ?", new String[]{packageName});
    }
}
