/*
 * Keeps one process-wide helper for the clipboard_manager.db file at version 1 and adds the schema
 * listener that defines its table.
 */
package app.boost.feature.clipboard.database;

import android.content.Context;

import app.database.DataHelper;

public class ClipDatabase extends DataHelper {
    public static ClipDatabase instance;

    public static ClipDatabase instance(Context context) {
        // The outer check skips locking once the helper exists, and the inner check stops two
        // racing threads from each building one. Later callers get the existing helper, and the
        // context they pass is ignored.
        if (instance == null) {
            synchronized (ClipDatabase.class) {
                if (instance == null) {
                    instance = new ClipDatabase(context, "clipboard_manager.db", 1);
                }
            }
        }
        return instance;
    }

    public ClipDatabase(Context context, String database, int version) {
        super(context, database, version);
    }

    @Override
    public void registerListeners() {
    }

    @Override
    public void createTables() {
        schemaListeners.add(new ClipDatabaseSchema());
    }
}
