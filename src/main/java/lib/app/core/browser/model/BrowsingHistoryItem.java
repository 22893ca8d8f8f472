package lib.app.core.browser.model;

import android.database.CharArrayBuffer;

/**
 * A visited page as a history row holds it; the buffers are reused from row to row.
 */
public class BrowsingHistoryItem {
    public long id;
    public final CharArrayBuffer urlBuffer = new CharArrayBuffer(128);
    public final CharArrayBuffer titleBuffer = new CharArrayBuffer(128);
}
