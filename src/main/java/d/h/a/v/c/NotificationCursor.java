package d.h.a.v.c;

import android.database.Cursor;

import app.database.CursorWrapper;
import d.h.a.v.d.NotificationInfo;

/**
 * Rows of the kept junk notifications.
 */
public class NotificationCursor extends CursorWrapper<NotificationInfo> {
    public final Cursor mCursor;
    public final int mIdIndex;
    public final int mPackageNameIndex;
    public final int mTitleIndex;
    public final int mTextIndex;
    public final int mPostTimeIndex;

    public NotificationCursor(Cursor cursor) {
        super(cursor);
        mCursor = cursor;
        mIdIndex = cursor.getColumnIndex("_id");
        mPackageNameIndex = cursor.getColumnIndex("package_name");
        mTitleIndex = cursor.getColumnIndex("title");
        mTextIndex = cursor.getColumnIndex("text");
        mPostTimeIndex = cursor.getColumnIndex("post_time");
    }

    /**
     * The id under which the notification is kept.
     */
    public int getNotificationId() {
        return mCursor.getInt(mIdIndex);
    }

    public NotificationInfo getNotificationInfo() {
        NotificationInfo info = new NotificationInfo();
        info.id = getNotificationId();
        info.packageName = mCursor.getString(mPackageNameIndex);
        info.title = mCursor.getString(mTitleIndex);
        info.text = mCursor.getString(mTextIndex);
        info.postTime = mCursor.getLong(mPostTimeIndex);
        return info;
    }
}
