package d.h.a.v.d;

/**
 * A kept junk notification as the list shows it.
 */
public class NotificationInfo {
    public int id;
    public String packageName;
    public String title;
    public String text;
    public long postTime;
}
