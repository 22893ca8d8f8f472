package com.alsato.boost.mireria.business;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alsato.boost.common.monitor.PackageChangedReceiver;
import com.alsato.boost.common.monitor.TaskQueue;

import shared.boost.app.common.database.PackageToNameDbHelper;

/**
 * A newly installed app's name is remembered, so that the files it leaves after it is removed can
 * be shown under its name by the junk scan.
 */
public class MireRiaScheduledTask implements TaskQueue.Task {
    @Override
    public void onPackageAdded(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = applicationInfo.loadLabel(packageManager);
            new PackageToNameDbHelper(context).putName(packageName, label != null ? label.toString() : packageName);
        } catch (PackageManager.NameNotFoundException e) {
            PackageChangedReceiver.gDebug.w("Added package not found: " + packageName);
        }
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
    }
}
