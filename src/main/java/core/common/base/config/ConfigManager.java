package core.common.base.config;

import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;

/**
 * {@link RemoteConfig} under the name the auto boost suggestion knows it by.
 */
public class ConfigManager {
    public static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return RemoteConfig.getInstance().getBoolean(prefix, key, defaultValue);
    }

    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        return RemoteConfig.getInstance().getBoolean(key, defaultValue);
    }
}
