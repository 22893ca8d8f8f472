package antivirus.scan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsato.boost.common.avengine.model.ScanResult;

import app.util.StringHelper;

/**
 * The verdicts of earlier scans, by APK hash, so an unchanged app is not scanned again.
 */
public class ScanResultStore {
    public final DbHelper dbHelper;

    public ScanResultStore(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public boolean save(ScanResult result, String versionCode) {
        ContentValues values = new ContentValues();
        values.put("package_name", result.packageName);
        values.put("md5", StringHelper.normalize(result.md5));
        values.put("scan_score", result.score);
        values.put("virus_name", result.virusName);
        values.put("version_code", versionCode);
        return dbHelper.getWritableDatabase().insertWithOnConflict("scan_result", null, values,
                SQLiteDatabase.CONFLICT_REPLACE) > 0;
    }

    public void clear() {
        dbHelper.getWritableDatabase().delete("scan_result", null, null);
    }

    public static class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "virus_scan.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS scan_result (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT NOT NULL, md5 TEXT NOT NULL UNIQUE, scan_score INTEGER NOT NULL DEFAULT 0, "
                    + "virus_name TEXT, version_code TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
