package lib.base.common.remoteconfig;

import app.remoteconfig.condition.FrcHelper;

/**
 * Raw remote config values by their key, without conditions.
 */
public class RemoteConfigValues {
    public static String getValue(String key) {
        return FrcHelper.getString(key);
    }
}
