package lib.app.core.browser.model;

/**
 * A bookmark of the secure browser.
 */
public class BookmarkInfo {
    public long id;
    public String title;
    public String url;
    public String favIconPath;
    public long createTime;
}
