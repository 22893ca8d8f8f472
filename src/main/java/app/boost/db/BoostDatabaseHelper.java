/*
 * Holds one lazily created DataHelper for phoneboost.db at schema version 1 and registers the
 * migration that builds the game boost table.
 */
package app.boost.db;

import android.content.Context;

import app.database.DataHelper;

public class BoostDatabaseHelper extends DataHelper {
    public static BoostDatabaseHelper instance;

    public static DataHelper getInstance(Context context) {
        // Double-checked locking means only the first call's context is used; later calls return
        // the existing instance whatever context they pass.
        if (instance == null) {
            synchronized (BoostDatabaseHelper.class) {
                if (instance == null) {
                    instance = new BoostDatabaseHelper(context, "phoneboost.db", 1);
                }
            }
        }

        return instance;
    }

    public BoostDatabaseHelper(Context context, String databaseName, int version) {
        super(context, databaseName, version);
    }

    @Override
    public void registerListeners() {
    }

    @Override
    public void createTables() {
        // The migration joins the inherited schemaListeners list, where its beforeCreate statement
        // builds game_boost_app.
        GameBoostTableMigration gameBoostMigration = new GameBoostTableMigration();
        schemaListeners.add(gameBoostMigration);
    }
}
