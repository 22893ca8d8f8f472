package com.alsato.boost.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.toolkit.common.AppLog;

/**
 * Runs the {@link TaskQueue} tasks when an app is installed or removed. An update of an app (removed
 * and added again while replacing) runs none.
 */
public class PackageChangedReceiver extends BroadcastReceiver {
    public static final AppLog gDebug = new AppLog("PackageChangedReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String action = intent.getAction();
        gDebug.d(action + ": " + packageName);
        for (TaskQueue.Task task : TaskQueue.getInstance().tasks) {
            try {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    task.onPackageAdded(context, packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    task.onPackageRemoved(context, packageName);
                }
            } catch (RuntimeException e) {
                gDebug.e("Package task failed: " + task.getClass().getSimpleName(), e);
            }
        }
    }
}
