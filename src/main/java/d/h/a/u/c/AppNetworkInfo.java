package d.h.a.u.c;

import shared.app.boost.common.glide.ImageSourceModel;

/**
 * An app's network use over a span: bytes sent (upload) and received (download); its icon loads through Glide.
 */
public class AppNetworkInfo implements ImageSourceModel {
    public final String packageName;
    public String appName;
    public long uploadBytes;
    public long downloadBytes;

    public AppNetworkInfo(String packageName) {
        this.packageName = packageName;
    }

    public long getTotalBytes() {
        return uploadBytes + downloadBytes;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppNetworkInfo && packageName.equals(((AppNetworkInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
