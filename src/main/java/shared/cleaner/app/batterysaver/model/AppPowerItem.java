package shared.cleaner.app.batterysaver.model;

import app.cleaner.main.common.model.SelectedAppInfo;

/**
 * An app that drains the battery: it ran in the background lately.
 */
public class AppPowerItem extends SelectedAppInfo {
    /** Time the app was last seen in the background, in milliseconds since the epoch. */
    public long lastTimeUsed;

    public AppPowerItem(String packageName) {
        super(packageName);
    }
}
