package core.app.main.appinfo.model;

import shared.app.boost.common.glide.ImageSourceModel;

/**
 * An installed app by its package and label; Glide loads its icon.
 */
public class AppInfo implements ImageSourceModel {
    public final String packageName;
    public String appName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
