/*
 * Gives the database helper's schema callbacks the clip_content table definition and does nothing
 * on upgrade.
 */
package app.boost.feature.clipboard.database;

import android.database.sqlite.SQLiteDatabase;

import app.database.DataHelper;

public class ClipDatabaseSchema extends DataHelper.EmptySchemaListener {
    @Override
    public void beforeCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run again without failing, and isviewed is 0 for any
        // insert that omits it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clip_content` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, text TEXT, isviewed INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
