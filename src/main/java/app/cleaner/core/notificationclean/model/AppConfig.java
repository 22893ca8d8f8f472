package app.cleaner.core.notificationclean.model;

/**
 * Whether the notifications of an app are intercepted: 1 intercept, 0 keep on the status bar.
 */
public class AppConfig {
    public final String packageName;
    public final int interceptType;

    public AppConfig(String packageName, int interceptType) {
        this.packageName = packageName;
        this.interceptType = interceptType;
    }
}
