package app.cleaner.modules.browser.business;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import lib.app.core.browser.model.BookmarkInfo;

/**
 * Reads the bookmark rows of the secure browser's database.
 */
public class BookmarkDao {
    public final SQLiteOpenHelper dbHelper;

    public BookmarkDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * The newest bookmark of the url, or null when the url is not bookmarked.
     */
    public BookmarkInfo findByUrl(String url) {
        Cursor cursor = dbHelper.getReadableDatabase().query(BookmarkManager.TABLE_BOOKMARK, null, "url=?",
                new String[]{url}, null, null, "create_time DESC, _id DESC", "1");
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static BookmarkInfo fromCursor(Cursor cursor) {
        BookmarkInfo bookmark = new BookmarkInfo();
        bookmark.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        bookmark.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        bookmark.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        bookmark.favIconPath = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_path"));
        bookmark.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        return bookmark;
    }
}
