package com.alsato.boost.mireria.model.junkItem;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import app.common.appicon.AppIconModel;

/**
 * Cache files of an installed app (or of the system when {@link #isSystemCache}).
 */
public class CacheJunkItem extends JunkItem implements AppIconModel {
    public final String packageName;
    public boolean isSystemCache = false;

    public CacheJunkItem(String packageName) {
        super(0);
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
