package app.lock.data;

import android.database.Cursor;

/**
 * Reads the break_in_report rows of a cursor; an empty list when there is no cursor.
 */
public class AlertCursor {

    public final Cursor cursor;
    public int idColumn;
    public int timeColumn;
    public int photoPathColumn;
    public int lockTypeColumn;
    public int codeColumn;
    public int packageNameColumn;

    public AlertCursor(Cursor cursor) {
        this.cursor = cursor;
        if (cursor != null) {
            idColumn = cursor.getColumnIndexOrThrow("_id");
            timeColumn = cursor.getColumnIndexOrThrow("timestamp");
            photoPathColumn = cursor.getColumnIndexOrThrow("photo_path");
            lockTypeColumn = cursor.getColumnIndexOrThrow("locking_type");
            codeColumn = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
            packageNameColumn = cursor.getColumnIndexOrThrow("package_name");
        }
    }

    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public boolean moveToPosition(int position) {
        return cursor != null && cursor.moveToPosition(position);
    }

    public long getId() {
        return cursor.getLong(idColumn);
    }

    public String getPhotoPath() {
        return cursor.getString(photoPathColumn);
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
