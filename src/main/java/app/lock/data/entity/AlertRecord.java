package app.lock.data.entity;

/**
 * One break-in report as the alert list shows it.
 */
public class AlertRecord {
    public long id;
    public long time;
    public String photoPath;
    public int lockType;
    public String code;
    public String packageName;
}
