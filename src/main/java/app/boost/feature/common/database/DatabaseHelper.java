package app.boost.feature.common.database;

import android.content.Context;

import app.database.DataHelper;

/**
 * Base of the data access objects: the context and the database they work on.
 */
public class DatabaseHelper {
    public final Context context;
    public final DataHelper dataHelper;

    public DatabaseHelper(Context context, DataHelper dataHelper) {
        this.context = context.getApplicationContext();
        this.dataHelper = dataHelper;
    }
}
