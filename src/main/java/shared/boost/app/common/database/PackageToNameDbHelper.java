package shared.boost.app.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers the name of each installed app by package, so that what an app leaves behind after it is
 * removed can still be shown under its name.
 */
public class PackageToNameDbHelper {
    public static final String TABLE_NAME = "package_to_name";

    public final SQLiteOpenHelper openHelper;

    public PackageToNameDbHelper(Context context) {
        openHelper = new OpenHelper(context.getApplicationContext());
    }

    public void putName(String packageName, String appName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("app_name", appName);
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getName(String packageName) {
        try (Cursor cursor = openHelper.getReadableDatabase().query(TABLE_NAME, new String[]{"app_name"},
                "package_name = ?", new String[]{packageName}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context) {
            super(context, "package_to_name.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (package_name TEXT PRIMARY KEY, app_name TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
