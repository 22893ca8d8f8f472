package app.cleaner.boost.callassistant.db;

import android.content.Context;

/**
 * Numbers whose calls are ended.
 */
public class BlacklistDao extends NumberListDao {

    public BlacklistDao(Context context) {
        super(context, CallAssistantDbHelper.TABLE_BLACKLIST);
    }
}
