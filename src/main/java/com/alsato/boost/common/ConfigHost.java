package com.alsato.boost.common;

import android.content.Context;

import app.cleaner.core.common.AppPrefs;

/**
 * The app's version records in the main settings: the version code the app last ran as, when the
 * app last changed version and how many versions it has been through on this device.
 */
public class ConfigHost {
    public static int getVersionCode(Context context) {
        return AppPrefs.configProxy.getInt(context, "version_code", 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
        AppPrefs.configProxy.setInt(context, "version_code", versionCode);
    }

    public static long getVersionUpdateTime(Context context) {
        return AppPrefs.configProxy.getLong(context, "version_update_time", 0);
    }

    public static void setVersionUpdateTime(Context context, long time) {
        AppPrefs.configProxy.setLong(context, "version_update_time", time);
    }

    public static int getVersioningCount(Context context) {
        return AppPrefs.configProxy.getInt(context, "versioning_count", 0);
    }

    public static void setVersioningCount(Context context, int count) {
        AppPrefs.configProxy.setInt(context, "versioning_count", count);
    }

    public static boolean isDebugEnabled(Context context) {
        return AppPrefs.isDebugEnabled(context);
    }
}
