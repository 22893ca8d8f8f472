/*
 * Deletes rows of the package_to_name table whose package is no longer installed on the device.
 * The work runs in three passes: it reads every package_name value, keeps those that
 * AppUtils.isPackageInstalled reports as absent, and then deletes the rows for each kept name. It
 * stops early when either list is empty. At the end it logs how many deletes matched at least one
 * row.
 */
package com.alsato.boost.mireria.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.cleaner.core.common.BaseJobIntentService;
import shared.boost.app.common.database.PackageToNameDbHelper;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.helper.CommonHelper;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;

import java.util.ArrayList;

public class CleanPackageToNameDBJobIntentService extends BaseJobIntentService {

    public static final Logger2 LOG = Logger2.forClass(CleanPackageToNameDBJobIntentService.class);

    public PackageToNameDbHelper dbHelper;

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        // The helper is created on first use and kept for later calls to this service instance.
        if (dbHelper == null) {
            dbHelper = new PackageToNameDbHelper(getApplicationContext());
        }

        // read all package names stored in package_to_name
        ArrayList<String> packageNames = new ArrayList<>();
        SQLiteDatabase readableDatabase = dbHelper.openHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // This query has no selection, so every row is read, including duplicate names. Only
            // the package_name column is fetched.
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("package_name");
                if (cursor.moveToFirst()) {
                    do {
                        packageNames.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If the table is empty, there is nothing to check and no write database is opened.
        if (AppHolder.isEmpty(packageNames)) {
            return;
        }

        //get uninstalled package names
        Context applicationContext = getApplicationContext();
        ArrayList<String> cleanedPackageNames = new ArrayList<>();
        for (String packageName : packageNames) {
            // Each check queries the package manager once, so the cost grows with the number of
            // rows.
            boolean isPackageInstalled = AppUtils.isPackageInstalled(applicationContext, packageName);
            if (!isPackageInstalled) {
                cleanedPackageNames.add(packageName);
            }
        }

        if (AppHolder.isEmpty(cleanedPackageNames)) {
            return;
        }

        int cleanedCount = 0;
        for (String packageName : cleanedPackageNames) {
            SQLiteDatabase writableDatabase = dbHelper.openHelper.getWritableDatabase();
            // A delete counts as done only when it removed at least one row. If a name appears
            // twice in the list, the first delete removes every matching row, so the second
            // returns 0 and is reported as an error.
            boolean deleted = writableDatabase.delete("package_to_name", "package_name = ?", new String[]{packageName}) > 0;
            if (!deleted) {
                CommonHelper.sendConcatError("Delete package name from package_to_name failed, packageName: ", packageName, LOG, null);
            } else {
                cleanedCount++;
            }
        }

        // cleanedCount is the number of successful deletes. For example, 3 uninstalled names with
        // 1 delete matching no row logs 2.
        CommonHelper.sendConcatInt("Cleaned uninstalled package from package to name db, count: ", cleanedCount, LOG);
    }
}
