package app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of the app: a name, a version and the tables it creates.
 */
public abstract class DatabaseHelper {
    public final SQLiteOpenHelper openHelper;

    public DatabaseHelper(Context context, String name, int version) {
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                upgradeTables(db, oldVersion, newVersion);
            }
        };
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
}
