package app.cleaner.core.notificationclean.business.intercept;

import android.content.ContentValues;
import android.content.Context;

import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;
import com.welvelix.common.Logger2;

/**
 * Records the notifications the cleaner intercepts.
 */
public class NotificationCleanLog {
    public static final Logger2 logger = new Logger2("NotificationCleanLog");

    /**
     * Keeps an intercepted notification.
     *
     * @return the row id of the kept notification, or -1 when it could not be saved
     */
    public static int insertJunkNotification(Context context, String packageName, int notificationId,
                                             String title, String text, long postTime) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("notification_id", notificationId);
        values.put("title", title);
        values.put("text", text);
        values.put("post_time", postTime);
        return (int) NotificationDatabaseHelper.getInstance(context).getWritableDatabase()
                .insert(NotificationDatabaseHelper.TABLE_JUNK, null, values);
    }
}
