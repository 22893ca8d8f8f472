package core.app.main.antivirus.model;

import app.antivirus.model.IgnoredApp;

/**
 * An app on the ignore list as the list shows it.
 */
public class IgnoreListItem extends IgnoredApp {
    public final String appName;

    public IgnoreListItem(String packageName, String appName) {
        super(packageName);
        this.appName = appName;
    }
}
