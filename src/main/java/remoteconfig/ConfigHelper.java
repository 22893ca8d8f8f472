package remoteconfig;

import android.content.Context;

import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;
import app.report.ConfigProvider;

/**
 * Remote config keys and notification switches for the virus pattern reminder.
 */
public class ConfigHelper {
    public static ConfigKey getConfigKey(Context context, String key) {
        return RemoteConfig.getInstance().getConfigKey(key);
    }

    public static boolean shouldShowHeadsUp() {
        return ConfigProvider.isHeadsUpEnabled();
    }
}
