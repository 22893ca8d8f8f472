package com.alsato.boost.applock.model;

import android.content.Context;

import androidx.annotation.NonNull;

import app.file.util.AppUtils;
import shared.app.boost.common.glide.ImageSourceModel;

/**
 * An installed app the user can lock, known by its package name; the label is loaded on demand.
 */
public class AppInfo implements ImageSourceModel {

    public String packageName;
    public String label;
    public String appName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void loadLabel(Context context) {
        if (label == null) {
            label = AppUtils.getAppName(context, packageName);
            if (label == null) {
                label = packageName;
            }
        }
    }

    public void load(Context context) {
        loadLabel(context);
        appName = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        return packageName != null && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return packageName;
    }
}
