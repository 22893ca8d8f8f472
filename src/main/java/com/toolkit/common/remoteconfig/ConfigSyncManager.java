package com.toolkit.common.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import app.cleaner.core.common.AppPrefs;

/**
 * Writes the user facts where the remote config conditions read them: the channel of this build,
 * and the channel the app was first opened from (kept from the first time).
 */
public class ConfigSyncManager {
    private static final ConfigSyncManager INSTANCE = new ConfigSyncManager();

    public interface ConfigListener {
        void onConfigLoaded();
    }

    public static ConfigSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync(Context context, UserConfigCallback userConfig) {
        if (!TextUtils.isEmpty(userConfig.buildChannel)) {
            AppPrefs.configProxy.setString(context, "build_channel", userConfig.buildChannel);
        }
        if (!TextUtils.isEmpty(userConfig.channel)
                && AppPrefs.configProxy.getString(context, "first_open_channel", null) == null) {
            AppPrefs.configProxy.setString(context, "first_open_channel", userConfig.channel);
        }
        RemoteConfigManager.gDebug.d("User config synced, version code: " + userConfig.versionCode
                + ", versioning count: " + userConfig.versioningCount);
    }
}
