package com.alsato.boost.application;

import android.app.Application;

import com.toolkit.common.remoteconfig.ConfigSyncManager;

import app.remoteconfig.condition.RemoteConfig;

/**
 * Once the config is loaded, the app's remote config reads this install's facts again.
 */
public class AppConfigListener implements ConfigSyncManager.ConfigListener {
    public final Application application;

    public AppConfigListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigLoaded() {
        RemoteConfig.getInstance().init(application);
    }
}
