package lib.base.common.remoteconfig;

import android.content.Context;

import lib.base.common.ConfigProxy;

/**
 * The remote config switches of the developer screen: use the test keys, force a refresh on each start.
 */
public class RemoteConfigPrefs {
    public static final ConfigProxy configProxy = new ConfigProxy("app_remote_config");

    public static boolean isRemoteConfigTestEnabled(Context context) {
        return configProxy.getBoolean(context, "test_enabled", false);
    }
}
