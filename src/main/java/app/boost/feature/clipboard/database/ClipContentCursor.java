/*
 * Wraps a database cursor over clip_content rows and builds a ClipContent from the current row,
 * using the row id, timestamp and text.
 */
package app.boost.feature.clipboard.database;

import android.database.Cursor;

import app.database.CursorWrapper;
import com.alsato.boost.clipboardmanager.model.ClipContent;

public class ClipContentCursor extends CursorWrapper<ClipContent> {
    public int timestampColumn;
    public int textColumn;

    public ClipContentCursor(Cursor cursor) {
        super(cursor);
        // Column indexes are looked up once, here; getColumnIndex gives -1 for a column the query
        // did not select, so both columns must be in it.
        timestampColumn = cursor.getColumnIndex("timestamp");
        textColumn = cursor.getColumnIndex("text");
    }

    public ClipContent getClipContent() {
        return new ClipContent(getId(), this.cursor.getLong(this.timestampColumn), this.cursor.getString(this.textColumn));
    }
}
