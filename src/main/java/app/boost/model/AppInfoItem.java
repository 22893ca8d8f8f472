/*
 * Represents an installed app keyed by package name: equality, hashing and the image disk cache
 * key all use packageName, while ordering uses a lazily loaded label. getLabel fills label and
 * sortKey once; items whose label is set directly keep sortKey null and sort by the label text
 * itself.
 */
package app.boost.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.cleaner.app.common.model.DataKey;
import app.report.ConfigProvider;
import app.file.util.AppUtils;

import java.security.MessageDigest;

public class AppInfoItem implements DataKey, Comparable {
    public String label;
    public String sortKey;
    public String packageName;

    public AppInfoItem(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel(Context context) {
        // If the lookup gives null, label stays null and the next call looks it up again; an empty
        // name leaves sortKey null.
        if (label == null) {
            label = AppUtils.getAppName(context, packageName);
            if (!TextUtils.isEmpty(label)) {
                sortKey = ConfigProvider.toSortKey(label);
            }
        }

        return label;
    }

    /**
     * Ascending order
     */
    @Override
    public int compareTo(@NonNull Object other) {
        // Throws ClassCastException when compared with anything that is not an AppInfoItem.
        AppInfoItem appInfoItem = (AppInfoItem)other;

        // Each side takes the first non-null of sortKey, label and packageName, so two items may
        // be compared by different kinds of key.
        String one = sortKey != null ? sortKey : label != null ? label : packageName;
        String two = appInfoItem.sortKey != null ? appInfoItem.sortKey : appInfoItem.label != null ? appInfoItem.label : appInfoItem.packageName;
        return one.compareTo(two);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AppInfoItem)) {
            return false;
        }

        AppInfoItem appInfoItem = (AppInfoItem)other;
        return this.packageName.equals(appInfoItem.packageName);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (packageName != null) {
            // Feeds the package name bytes, in Glide's Key.CHARSET, into the disk cache key; a
            // null packageName adds nothing.
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
