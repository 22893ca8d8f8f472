package app.cleaner.boost.callassistant.db;

import android.content.Context;

import com.welvelix.common.Logger;

/**
 * Numbers that are never blocked.
 */
public class WhitelistDao extends NumberListDao {
    public static final Logger logger = Logger.forClass(WhitelistDao.class);

    public WhitelistDao(Context context) {
        super(context, CallAssistantDbHelper.TABLE_WHITELIST);
    }
}
