package com.alsato.boost.application.module;

import android.content.Context;

import com.alsato.boost.common.ConfigHost;

import app.cleaner.core.common.AppPrefs;

/**
 * The version records: the version and time of the fresh install, and on each upgrade the new
 * version, when it came and how many upgrades there have been.
 */
public class CommonModule extends AppModule {
    @Override
    public void onFreshInstall(Context context, int versionCode) {
        AppPrefs.configProxy.setInt(context, "fresh_install_version_code", versionCode);
        if (AppPrefs.getFirstOpenTime(context) <= 0) {
            AppPrefs.setFirstOpenTime(context, System.currentTimeMillis());
        }
    }

    @Override
    public void onUpgrade(Context context, int oldVersionCode, int newVersionCode) {
        ConfigHost.setVersionCode(context, newVersionCode);
        ConfigHost.setVersionUpdateTime(context, System.currentTimeMillis());
        ConfigHost.setVersioningCount(context, ConfigHost.getVersioningCount(context) + 1);
    }
}
