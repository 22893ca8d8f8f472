package com.toolkit.common.remoteconfig;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Where the app was installed from (the Play install referrer's utm_source); "unknown" until recorded.
 */
public class InstallSourceStore {
    public static final String UNKNOWN = "unknown";
    public static final PreferenceStore store = new PreferenceStore("install_source");

    public static String getInstallSource(Context context) {
        return store.getString(context, "install_source", UNKNOWN);
    }

    public static void setInstallSource(Context context, String source) {
        store.setString(context, "install_source", source);
    }
}
