package shared.cleaner.core.applock.config;

import com.welvelix.common.Logger2;

import app.file.util.ServiceStarter;

/**
 * Logs whether a settings change could be passed to the app lock monitor.
 */
public class ConfigChangeCallback implements ServiceStarter.StartResultCallback {
    public static final Logger2 LOG = Logger2.forClass(ConfigChangeCallback.class);

    public static final ConfigChangeCallback CALLBACK = new ConfigChangeCallback();

    @Override
    public void onResult(boolean success) {
        if (!success) {
            LOG.error("Failed to send the config change to the app lock monitor");
        }
    }
}
