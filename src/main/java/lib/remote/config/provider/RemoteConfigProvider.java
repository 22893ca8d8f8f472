package lib.remote.config.provider;

import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.RemoteConfig;

/**
 * The remote config entry of the daily feature report (feature ids, minimum app version, preference parameters).
 */
public class RemoteConfigProvider {

    public static ConfigEntry getRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        return remoteConfig.getEntry(remoteConfig.toKey("com_DailyReport"), null);
    }
}
