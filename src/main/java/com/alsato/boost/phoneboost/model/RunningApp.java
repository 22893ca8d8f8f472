package com.alsato.boost.phoneboost.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.cleaner.app.common.model.DataKey;

import java.security.MessageDigest;

/**
 * An app running in the background: its processes and the memory they hold.
 */
public class RunningApp implements DataKey {
    public final String packageName;
    public String appName;
    public int[] pids;
    public long memorySize;

    public RunningApp(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(packageName.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RunningApp && packageName.equals(((RunningApp) other).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
