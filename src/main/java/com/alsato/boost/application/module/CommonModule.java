package com.alsato.boost.application.module;

import android.content.Context;

import com.alsato.boost.common.ConfigHost;

import app.cleaner.core.common.AppPrefs;

/**
 * The version records: the version of the fresh install (the first open is recorded when the user
 * agrees on the first run), and on each upgrade the new
 * version, when it came and how many upgrades there have been.
 */
public class CommonModule extends AppModule {
    @Override
    public void onFreshInstall(Context context, int versionCode) {
        AppPrefs.configProxy.setInt(context, "fresh_install_version_code", versionCode);
    }

    @Override
    public void onUpgrade(Context context, int oldVersionCode, int newVersionCode) {
        ConfigHost.setVersionCode(context, newVersionCode);
        ConfigHost.setVersionUpdateTime(context, System.currentTimeMillis());
        ConfigHost.setVersioningCount(context, ConfigHost.getVersioningCount(context) + 1);
    }
}
