package com.alsato.boost.antivirus.business;

import android.content.Context;

import com.alsato.boost.common.monitor.TaskQueue;

import app.antivirus.task.IgnoredAppStore;

/**
 * A removed app leaves the antivirus ignore list, so that it is scanned again if it comes back.
 */
public class AntivirusScheduledTask implements TaskQueue.Task {
    @Override
    public void onPackageAdded(Context context, String packageName) {
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
        IgnoredAppStore.getInstance(context).database.openHelper.getWritableDatabase()
                .delete("antivirus_ignore_app", "package_name = ?", new String[]{packageName});
    }
}
