/*
 * Carries one app's usage totals and serves as the image-loading key for that app's icon. Both the
 * icon cache digest and equality are derived from the package name only, so two keys with
 * different usage times but the same package are treated alike.
 */
package cysarel.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import shared.image.AppKey;

import java.security.MessageDigest;
import java.util.Objects;

public class AppUsageKey implements AppKey {

    public long totalUsedTime;
    public long lastUsedTime;

    public String packageName;

    public AppUsageKey(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // A null package name adds nothing to the digest.
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppUsageKey)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Equality is decided by comparing package-name hashes, which keeps equals consistent with
        // hashCode.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }
}
