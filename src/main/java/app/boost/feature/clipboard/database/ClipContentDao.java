/*
 * Deletes single rows from the clip_content table, by row id, through the clipboard database
 * helper.
 */
package app.boost.feature.clipboard.database;

import android.content.Context;

import com.cleaner.app.common.db.DatabaseHelper;
import app.database.DataHelper;

public class ClipContentDao extends DatabaseHelper {
    public DataHelper database;

    public ClipContentDao(Context context) {
        super(context, ClipDatabase.instance(context));
        database = this.dataHelper;
    }

    public boolean deleteById(long rowId) {
        int rows = this.database.getWritableDatabase().delete("clip_content", "_id=?", new String[]{String.valueOf(rowId)});
        // True only when at least one row had that id; an id with no matching row gives false.
        return rows > 0;
    }
}
