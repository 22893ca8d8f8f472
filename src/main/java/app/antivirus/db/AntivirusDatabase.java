package app.antivirus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.common.db.DatabaseHelper;

/**
 * The antivirus database: the apps on the ignore list.
 */
public class AntivirusDatabase extends DatabaseHelper {

    public AntivirusDatabase(Context context) {
        super(context, "antivirus.db", 1);
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS antivirus_ignore_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_name TEXT NOT NULL UNIQUE, timestamp INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
