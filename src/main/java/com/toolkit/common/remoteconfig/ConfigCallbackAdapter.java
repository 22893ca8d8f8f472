package com.toolkit.common.remoteconfig;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * After each load: syncs the user facts, then tells the app's listener.
 */
public class ConfigCallbackAdapter {
    public final ConfigSyncManager configSyncManager;
    public final UserConfigCallback userConfigCallback;
    public final ConfigSyncManager.ConfigListener listener;

    public ConfigCallbackAdapter(ConfigSyncManager configSyncManager, UserConfigCallback userConfigCallback,
                                 ConfigSyncManager.ConfigListener listener) {
        this.configSyncManager = configSyncManager;
        this.userConfigCallback = userConfigCallback;
        this.listener = listener;
    }

    public void onConfigLoaded() {
        if (AppHolder.context != null) {
            configSyncManager.sync(AppHolder.context, userConfigCallback);
        }
        if (listener != null) {
            listener.onConfigLoaded();
        }
    }
}
