/*
 * Gives the common DatabaseHelper base the single shared phoneboost.db helper, so every
 * BoostDatabase works on the same underlying DataHelper.
 */
package app.boost.db;

import android.content.Context;

import com.cleaner.app.common.db.DatabaseHelper;
import app.database.DataHelper;

public class BoostDatabase extends DatabaseHelper {
    public BoostDatabase(Context context) {
        super(context, getHelper(context));
    }

    private static DataHelper getHelper(Context context) {
        return BoostDatabaseHelper.getInstance(context);
    }
}
