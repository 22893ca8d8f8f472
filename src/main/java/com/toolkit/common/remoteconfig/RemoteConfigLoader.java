package com.toolkit.common.remoteconfig;

/**
 * Loads the app's config: its own values first, then the user facts and the app's listener.
 */
public class RemoteConfigLoader implements RemoteConfigManager.Callback {
    public final OwnConfigCallback ownConfigCallback;
    public final ConfigCallbackAdapter configCallbackAdapter;

    public RemoteConfigLoader(OwnConfigCallback ownConfigCallback, ConfigCallbackAdapter configCallbackAdapter) {
        this.ownConfigCallback = ownConfigCallback;
        this.configCallbackAdapter = configCallbackAdapter;
    }

    @Override
    public void load() {
        ownConfigCallback.load(RemoteConfigManager.sFirebaseRemoteConfig);
        configCallbackAdapter.onConfigLoaded();
    }
}
