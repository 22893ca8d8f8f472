package lib.app.core.browser.data;

import android.database.Cursor;

import app.database.CursorWrapper;
import lib.app.core.browser.model.BrowsingHistoryItem;

/**
 * Rows of the browsing history.
 */
public class BrowserHistoryCursorHolder extends CursorWrapper<BrowsingHistoryItem> {
    public final int urlColumnIndex;
    public final int titleColumnIndex;

    public BrowserHistoryCursorHolder(Cursor cursor) {
        super(cursor);
        urlColumnIndex = cursor.getColumnIndex("url");
        titleColumnIndex = cursor.getColumnIndex("title");
    }

    public long getRowId() {
        return getId();
    }

    public void fillItem(BrowsingHistoryItem item) {
        item.id = getId();
        cursor.copyStringToBuffer(urlColumnIndex, item.urlBuffer);
        cursor.copyStringToBuffer(titleColumnIndex, item.titleBuffer);
    }
}
