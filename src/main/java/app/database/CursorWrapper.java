/*
 * Wraps an Android cursor so callers can read the row id and step through rows, and close it
 * through Closeable. Count and move methods report 0 or false when the cursor is null, and close()
 * then does nothing.
 */
package app.database;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.io.Closeable;

public abstract class CursorWrapper<T> implements Closeable {

    public Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Unlike the navigation methods this does not check for a null cursor; it reads the standard
     * _ID column of the current row and throws if the query did not select that column.
     */
    public long getId() {
        int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
        if (columnIndex < 0) {
            // raise exception
            throw new IllegalArgumentException("No Column:" + BaseColumns._ID);
        }

        return cursor.getLong(columnIndex);
    }

    @Override
    public void close() {
        if (cursor == null) {
            return;
        }
        cursor.close();
    }

    public int getCount() {
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }

    public boolean moveToFirst() {
        return cursor != null && cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    public boolean moveToPosition(int position) {
        return cursor != null && cursor.moveToPosition(position);
    }
}
