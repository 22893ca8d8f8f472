package app.suite.main.applock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app lock database: the locked apps and the break-in reports.
 */
public class AppLockDatabase {

    public static volatile AppLockDatabase instance;

    public final SQLiteOpenHelper dbHelper;

    public AppLockDatabase(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static AppLockDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockDatabase.class) {
                if (instance == null) {
                    instance = new AppLockDatabase(context);
                }
            }
        }
        return instance;
    }

    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, "app_lock.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS locked_app ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT NOT NULL UNIQUE, "
                    + "disguise_lock INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS break_in_report ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT, "
                    + "timestamp INTEGER NOT NULL, "
                    + "photo_path TEXT, "
                    + "locking_type INTEGER NOT NULL DEFAULT 0, "
                    + "wrongly_attempt_code TEXT, "
                    + "is_new INTEGER NOT NULL DEFAULT 1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
