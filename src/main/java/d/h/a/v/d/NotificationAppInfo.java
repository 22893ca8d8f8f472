package d.h.a.v.d;

/**
 * An app in the notification cleaner's settings: whether its notifications are cleaned (1) or kept (0).
 */
public class NotificationAppInfo {
    public String packageName;
    public String appName;
    public int interceptState;

    public NotificationAppInfo(String packageName, String appName, int interceptState) {
        this.packageName = packageName;
        this.appName = appName;
        this.interceptState = interceptState;
    }
}
