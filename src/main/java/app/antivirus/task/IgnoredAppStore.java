/*
 * Process-wide store for the antivirus ignore list, kept in the antivirus_ignore_app table of
 * AntivirusDatabase. getInstance creates one shared instance on first use with double-checked
 * locking. addIgnoredApp inserts a package together with the current time, and getIgnoredApps
 * reads all rows back, newest first.
 */
package app.antivirus.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import app.antivirus.db.AntivirusDatabase;
import app.antivirus.model.IgnoredApp;
import app.common.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IgnoredAppStore {

    public Context context;
    public AntivirusDatabase database;

    public PackageManager packageManager;

    public static IgnoredAppStore instance ;

    public IgnoredAppStore(Context context) {
        // Keeps the application context, so the shared instance does not hold on to whatever
        // component context the first caller passed.
        this.context = context.getApplicationContext();
        this.database = new AntivirusDatabase(context);
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * The first caller's context builds the instance; later calls ignore their context argument
     * and return the same object.
     */
    public static IgnoredAppStore getInstance(Context context)
    {
        if (instance == null) {
            synchronized (IgnoredAppStore.class) {
                if (instance == null) {
                    instance = new IgnoredAppStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 增加白名单项
     */
    public boolean addIgnoredApp(IgnoredApp ignoredApp) {
        DatabaseHelper databaseHelper = database;
        Objects.requireNonNull(databaseHelper);
        ContentValues values = new ContentValues();
        values.put("package_name", ignoredApp.packageName);
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        // insert returns the new row id, or -1 on failure, so the result is true only when a row
        // was written.
        return databaseHelper.openHelper.getWritableDatabase().insert("antivirus_ignore_app", null, values) > 0L;
    }

    /**
     * 获取所有的白名单项
     */
    public List<IgnoredApp> getIgnoredApps() {
        ArrayList<IgnoredApp> ignoredApps = new ArrayList<>();
        Cursor cursor = database.openHelper.getReadableDatabase()
                .query("antivirus_ignore_app", null, null, null, null, null, "timestamp DESC");
        int columnIndex = cursor.getColumnIndex("package_name");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ignoredApps.add(new IgnoredApp(cursor.getString(columnIndex)));
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        // On the normal path the cursor is closed after the loop.
        if (cursor != null) {
            cursor.close();
        }
        return ignoredApps;
    }

}
