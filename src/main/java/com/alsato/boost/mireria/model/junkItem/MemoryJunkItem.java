package com.alsato.boost.mireria.model.junkItem;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import app.common.appicon.AppIconModel;

/**
 * Memory held by a running app in the background; cleaning kills its processes.
 */
public class MemoryJunkItem extends JunkItem implements AppIconModel {
    public final String packageName;
    public boolean isSystemMemory = false;

    public MemoryJunkItem(String packageName) {
        super(3);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }
}
