package app.cleaner.core.notificationclean.db;

import android.database.Cursor;

import app.database.CursorWrapper;

/**
 * Rows of the clean config: an app and whether its notifications are intercepted (1) or not (0).
 */
public class NotificationConfigCursor extends CursorWrapper<Object> {
    public final int packageNameColumnIndex;
    public final int interceptTypeColumnIndex;

    public NotificationConfigCursor(Cursor cursor) {
        super(cursor);
        packageNameColumnIndex = cursor.getColumnIndex("package_name");
        interceptTypeColumnIndex = cursor.getColumnIndex("intercept_type");
    }
}
