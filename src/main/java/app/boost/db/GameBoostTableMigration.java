/*
 * Defines the game_boost_app table of boosted packages, each package stored once with the time it
 * was added.
 */
package app.boost.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DataHelper;

public class GameBoostTableMigration extends DataHelper.EmptySchemaListener {
    /**
     * IF NOT EXISTS makes a repeat run harmless, and the UNIQUE package_name makes a second insert
     * of the same package fail.
     */
    @Override
    public void beforeCreate(SQLiteDatabase db) {
        // Create game_boost_app
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_boost_app` " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp INTEGER NOT NULL, " +
                "package_name TEXT NOT NULL UNIQUE" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
