package app.cleaner.core.notificationclean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notification cleaner's database: which apps are cleaned, and the junk notifications kept.
 */
public class NotificationDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_CONFIG = "notification_clean_config";
    public static final String TABLE_JUNK = "junk_notification";
    private static volatile NotificationDatabaseHelper instance;

    private NotificationDatabaseHelper(Context context) {
        super(context, "notification_clean.db", null, 1);
    }

    public static NotificationDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationDatabaseHelper.class) {
                if (instance == null) {
                    instance = new NotificationDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONFIG
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, intercept_type INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_JUNK
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, notification_id INTEGER,"
                + " title TEXT, text TEXT, post_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
