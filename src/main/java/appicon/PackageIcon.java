package appicon;

import shared.app.boost.common.glide.ImageSourceModel;

/**
 * The icon of an installed app, as a Glide model.
 */
public class PackageIcon implements ImageSourceModel {
    public final String packageName;

    public PackageIcon(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageIcon && packageName.equals(((PackageIcon) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
