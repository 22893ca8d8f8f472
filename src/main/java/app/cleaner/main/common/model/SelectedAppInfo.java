package app.cleaner.main.common.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app the user picked, known by its package name.
 */
public class SelectedAppInfo {
    public final String packageName;
    public String appName;

    public SelectedAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String loadAppName(Context context) {
        if (appName == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                appName = String.valueOf(packageManager.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                appName = packageName;
            }
        }
        return appName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return packageName.equals(((SelectedAppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
