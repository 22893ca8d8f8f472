package app.cleaner.modules.browser.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.welvelix.common.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.app.core.browser.model.BookmarkInfo;

/**
 * The secure browser's own storage: bookmarks (with their fav icons as files) and the browsing history.
 */
public class BookmarkManager {
    public static final Logger2 LOG = Logger2.fromClass(BookmarkManager.class);
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final String TABLE_HISTORY = "browser_history";
    private static volatile BookmarkManager instance;

    public final Context context;
    public final SQLiteOpenHelper dbHelper;
    public final BookmarkDao bookmarkDao;

    private BookmarkManager(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new SQLiteOpenHelper(this.context, "secure_browser.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL, fav_icon_path TEXT, create_time INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL UNIQUE, visit_time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        this.bookmarkDao = new BookmarkDao(dbHelper);
    }

    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    instance = new BookmarkManager(context);
                }
            }
        }
        return instance;
    }

    public long addBookmark(String title, String url, Bitmap favIcon) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("fav_icon_path", saveFavIcon(url, favIcon));
        values.put("create_time", System.currentTimeMillis());
        return dbHelper.getWritableDatabase().insert(TABLE_BOOKMARK, null, values);
    }

    public boolean updateBookmark(long id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        return dbHelper.getWritableDatabase().update(TABLE_BOOKMARK, values, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteBookmark(long id) {
        return dbHelper.getWritableDatabase().delete(TABLE_BOOKMARK, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * The bookmarks, newest first.
     */
    public List<BookmarkInfo> getBookmarks() {
        List<BookmarkInfo> bookmarks = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_BOOKMARK, null, null, null, null, null, "create_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                bookmarks.add(BookmarkDao.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return bookmarks;
    }

    public BookmarkInfo getBookmarkInfo(String url) {
        return bookmarkDao.findByUrl(url);
    }

    /**
     * Keeps a fav icon as a file named after its url (the history rows show it from there).
     *
     * @return the path of the saved icon, or null when there is no icon
     */
    public String saveFavIcon(String url, Bitmap favIcon) {
        if (favIcon == null || url == null) {
            return null;
        }
        File file = favIconFile(context, url);
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            favIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LOG.error("Fail to save the fav icon of " + url, e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Points the bookmarks of the url at its fav icon file.
     */
    public void updateFavIcon(String url) {
        ContentValues values = new ContentValues();
        values.put("fav_icon_path", favIconFile(context, url).getAbsolutePath());
        dbHelper.getWritableDatabase().update(TABLE_BOOKMARK, values, "url=?", new String[]{url});
    }

    /**
     * Where the fav icon of a url is kept.
     */
    public static File favIconFile(Context context, String url) {
        return new File(new File(context.getFilesDir(), "browser_fav_icons"), Integer.toHexString(url.hashCode()) + ".png");
    }

    public void addHistory(String url, String title) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("visit_time", System.currentTimeMillis());
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The visited pages whose url or title holds the text, most recent first.
     */
    public Cursor queryHistory(String text) {
        String like = "%" + (text == null ? "" : text) + "%";
        return dbHelper.getReadableDatabase().query(TABLE_HISTORY, null, "url LIKE ? OR title LIKE ?",
                new String[]{like, like}, null, null, "visit_time DESC", "50");
    }

    public int getHistoryCount() {
        return (int) android.database.DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE_HISTORY);
    }

    public void clearHistory() {
        dbHelper.getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }
}
