package com.alsato.boost.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.lock.model.AppLockItem;
import app.suite.main.applock.db.AppLockDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked_app table: which packages are locked and which of them are disguised.
 */
public class LockedAppDao {

    public final SQLiteOpenHelper dbHelper;

    public LockedAppDao(Context context) {
        dbHelper = AppLockDatabase.getInstance(context).dbHelper;
    }

    public Cursor queryAllLockedApps() {
        return dbHelper.getReadableDatabase().query("locked_app", null, null, null, null, null, null);
    }

    public List<AppLockItem> getLockedApps() {
        List<AppLockItem> items = new ArrayList<>();
        Cursor cursor = queryAllLockedApps();
        try {
            int packageNameIndex = cursor.getColumnIndex("package_name");
            int disguiseLockIndex = cursor.getColumnIndex("disguise_lock");
            while (cursor.moveToNext()) {
                items.add(new AppLockItem(cursor.getString(packageNameIndex), cursor.getInt(disguiseLockIndex) == 1));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public boolean insert(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        return dbHelper.getWritableDatabase().insertWithOnConflict("locked_app", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) > 0;
    }

    public int deleteByPackageName(String packageName) {
        return dbHelper.getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{packageName});
    }

    public int updateDisguised(AppLockItem item) {
        ContentValues values = new ContentValues();
        values.put("disguise_lock", item.disguiseLock ? 1 : 0);
        return dbHelper.getWritableDatabase().update("locked_app", values, "package_name = ?",
                new String[]{item.packageName});
    }

    public int updateAllDisguised(boolean disguised) {
        ContentValues values = new ContentValues();
        values.put("disguise_lock", disguised ? 1 : 0);
        return dbHelper.getWritableDatabase().update("locked_app", values, "disguise_lock != ?",
                new String[]{disguised ? "1" : "0"});
    }
}
