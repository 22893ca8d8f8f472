package app.main.core.data.apps;

/**
 * An installed app shown by its icon, e.g. on a task result card.
 */
public class AppInfo {
    public final String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}
