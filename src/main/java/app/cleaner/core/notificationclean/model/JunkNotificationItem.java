package app.cleaner.core.notificationclean.model;

/**
 * A junk notification kept after it was taken off the status bar.
 */
public class JunkNotificationItem {
    public long id;
    public String packageName;
    public int notificationId;
    public String title;
    public String text;
    public long postTime;
}
