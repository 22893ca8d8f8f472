package app.lock.model;

import android.content.Context;

import app.file.util.AppUtils;

/**
 * A row of the locked app table: the locked package and whether it is shown behind the fake force-stop dialog.
 */
public class AppLockItem {

    public String packageName;
    public boolean disguiseLock;
    public String label;

    public AppLockItem(String packageName, boolean disguiseLock) {
        this.packageName = packageName;
        this.disguiseLock = disguiseLock;
    }

    public void loadLabel(Context context) {
        if (label == null) {
            label = AppUtils.getAppName(context, packageName);
            if (label == null) {
                label = packageName;
            }
        }
    }
}
