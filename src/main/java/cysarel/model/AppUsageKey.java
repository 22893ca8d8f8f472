package cysarel.model;

import androidx.annotation.NonNull;

import f.e.a.m.f_2;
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
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(f_2.a0));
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

        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }
}
