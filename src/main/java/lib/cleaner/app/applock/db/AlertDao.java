package lib.cleaner.app.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvelix.common.Logger2;

import app.suite.main.applock.db.AppLockDatabase;

/**
 * The break_in_report table: one row per break-in attempt, newest first.
 */
public class AlertDao {
    public static final Logger2 LOG = Logger2.forClass(AlertDao.class);

    public final SQLiteOpenHelper dbHelper;

    public AlertDao(Context context) {
        dbHelper = AppLockDatabase.getInstance(context).dbHelper;
    }

    public long insert(AlertRecord record) {
        ContentValues values = new ContentValues();
        values.put("package_name", record.packageName);
        values.put("timestamp", record.timestamp);
        values.put("photo_path", record.photoPath);
        values.put("locking_type", record.lockingType);
        values.put("wrongly_attempt_code", record.wronglyAttemptCode);
        values.put("is_new", record.isNew ? 1 : 0);
        return dbHelper.getWritableDatabase().insert("break_in_report", null, values);
    }

    public Cursor queryAll() {
        return dbHelper.getReadableDatabase().query("break_in_report", null, null, null,
                null, null, "timestamp DESC");
    }

    public int deleteById(long id) {
        return dbHelper.getWritableDatabase().delete("break_in_report", "_id = ?",
                new String[]{String.valueOf(id)});
    }

    public static class AlertRecord {
        public int id;
        public long timestamp;
        public String photoPath;
        public int lockingType;
        public String wronglyAttemptCode;
        public boolean isNew;
        public String packageName;
    }
}
