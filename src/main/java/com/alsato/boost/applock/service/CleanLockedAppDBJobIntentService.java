/*
 * Background job that removes locked-app rows whose packages are no longer installed. It reads
 * each package name from the locked-app table and checks each one against the installed packages.
 * It then deletes the missing ones one at a time. When at least one delete affected rows, it sends
 * config id 4 so that a running monitor reloads its locked list.
 */
package com.alsato.boost.applock.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.alsato.boost.applock.config.ConfigChangeController;

import com.alsato.boost.applock.business.AppLockManager;
import app.cleaner.core.common.BaseJobIntentService;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanLockedAppDBJobIntentService extends BaseJobIntentService {
    public static final Logger2 logger = Logger2.forClass(CleanLockedAppDBJobIntentService.class);

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        Context context = getApplicationContext();
        AppLockManager appLockManager = AppLockManager.getInstance(context);
        List<String> allPackageName = new ArrayList<>();
        Cursor cursor = appLockManager.lockedAppDao.queryAllLockedApps();
        int packageNameIndex = cursor.getColumnIndex("package_name");
        cursor.getColumnIndex("disguise_lock");
        // The cursor is closed on both paths: on failure, close errors are attached as suppressed
        // exceptions before the original is rethrown; otherwise it is closed after the loop.
        try {
            if (cursor.moveToFirst()) {
                do {
                    allPackageName.add(cursor.getString(packageNameIndex));
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            try {
                cursor.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        cursor.close();

        if (AppHolder.isEmpty(allPackageName)) {
            return;
        }

        List<String> uninstalledPackages = new ArrayList<>();
        for (String pkgName : allPackageName) {
            boolean installed = AppUtils.isPackageInstalled(context, pkgName);
            if (!installed) {
                uninstalledPackages.add(pkgName);
            }
        }

        if (AppHolder.isEmpty(uninstalledPackages)) {
            return;
        }

        int cleanedCount = 0;
        // A package whose delete returns 0 is not counted; for example, three uninstalled packages
        // with one delete returning 0 log a count of 2.
        for (String pkgName : uninstalledPackages) {
            int result = appLockManager.lockedAppDao.deleteByPackageName(pkgName);
            if (result > 0) {
                cleanedCount++;
            }
        }

        // Notifies only after real deletions; sendConfigChanged itself sends nothing while app
        // lock is off.
        if (cleanedCount > 0) {
            ConfigChangeController.sendConfigChanged(appLockManager.context, 4);
        }

        logger.info("Cleaned uninstalled package from applock db, count: " + cleanedCount);
    }
}
