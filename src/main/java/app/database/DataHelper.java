/*
 * Base SQLite open helper that turns the platform's create and upgrade callbacks into ordered
 * calls on registered schema and table listeners. Subclasses fill the two listener lists from
 * createTables() and registerListeners(), which the constructor runs before any database is
 * opened, so the lists are ready when onCreate or onUpgrade fires. Creation runs every schema
 * listener's beforeCreate, then every table's createTable, then every afterCreate, and upgrade
 * follows the same three-phase order. Each writable connection also gets foreign-key enforcement
 * switched on when it is opened.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvelix.common.Logger2;

import java.util.LinkedList;
import java.util.List;

public abstract class DataHelper extends SQLiteOpenHelper {
    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));

    /**
     * Listeners are called in insertion order, and a listener added twice is called twice.
     */
    public final List<SchemaListener> schemaListeners = new LinkedList<>();

    public final List<TableListener> tableListeners = new LinkedList<>();

    /**
     * The two abstract calls run before any subclass field initializer or constructor body, so
     * implementations must not rely on subclass instance fields.
     */
    public DataHelper(Context context, String name, int version) {
        super(context, name, null, version);
        createTables();
        registerListeners();
    }

    public abstract void createTables();

    public abstract void registerListeners();

    @Override
    public void onCreate(SQLiteDatabase db) {
        LOG.debug("DataHelper.OpenHelper onCreate database");
        // Schema hooks bracket table creation, giving setup that must come before or after all
        // tables a fixed place.
        for (SchemaListener listener : schemaListeners) {
            listener.beforeCreate(db);
        }
        for (TableListener listener : tableListeners) {
            listener.createTable(db);
        }
        for (SchemaListener listener : schemaListeners) {
            listener.afterCreate(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (db.isReadOnly()) {
            return;
        }
        // SQLite keeps this setting per connection and starts with it off, so it must run on every
        // open, not only at creation.
        db.execSQL("PRAGMA foreign_keys=ON;");

        // Enabling/Disabling foreign key constraints for each connection made to SQLite.
        // on - at the point of foreign key violation wil result in a FOREIGN KEY constraint.
        // off - foreign key constraints are not enforced.
        Cursor cursor = db.rawQuery("PRAGMA foreign_keys", null);
        // The query returns one row holding 1 or 0 when the library supports foreign keys, and no
        // row when it does not, which is the else branch.
        if (cursor.moveToFirst()) {
            LOG.debug("SQLite foreign key support (1 is on, 0 is off): " + cursor.getInt(0));
        } else {
            LOG.debug("SQLite foreign key support NOT AVAILABLE");
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.debug("SQLiteOpenHelper onUpgrade, " + oldVersion + " -> " + newVersion);
        // Upgrade mirrors creation: schema hooks, then each table's migration for the old-to-new
        // version span, then the schema after-hooks.
        for (SchemaListener listener : schemaListeners) {
            listener.onUpgrade(db, oldVersion, newVersion);
        }
        for (TableListener listener : tableListeners) {
            listener.onUpgrade(db, oldVersion, newVersion);
        }
        for (SchemaListener listener : schemaListeners) {
            listener.afterUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * beforeCreate and afterCreate surround all createTable calls; onUpgrade and afterUpgrade
     * surround all table migrations.
     */
    public interface SchemaListener {
        void beforeCreate(SQLiteDatabase db);

        void afterCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

        void afterUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public interface TableListener {
        /**
         * Called when creating a database.
         */
        void createTable(SQLiteDatabase db);

        /**
         * Called either when version upgrade should be made.
         * {@link SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)}
         */
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Empty implementation of {@link SchemaListener}
     * Use this class if subclass override required method only.
     */
    public static abstract class EmptySchemaListener implements SchemaListener {
        /**
         * Only the two after-hooks get empty bodies, so subclasses must still implement
         * beforeCreate and onUpgrade.
         */
        @Override
        public void afterCreate(SQLiteDatabase db) {
        }

        @Override
        public void afterUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
