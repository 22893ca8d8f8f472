package app.remoteconfig.condition;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvelix.common.Logger2;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * Access to the Firebase Remote Config values the remote config reads.
 */
public class FrcHelper {
    public static final Logger2 logger = new Logger2("FrcHelper");
    public static FirebaseRemoteConfig remoteConfig;

    public static boolean isReady() {
        return remoteConfig != null;
    }

    public static boolean containsKey(String key) {
        return isReady() && remoteConfig.getKeysByPrefix(key).contains(key);
    }

    /**
     * With the test keys in use, "test_KEY" stands in for KEY where it exists.
     */
    public static String toFrcKey(String key) {
        String testKey = "test_" + key;
        if (NetworkUtil.isTestEnabled(AppHolder.context) && containsKey(testKey)) {
            return testKey;
        }
        return key;
    }

    public static String getString(String key) {
        if (!isReady()) {
            logger.info("Frc is not ready. Key:" + key);
            return null;
        }
        String frcKey = toFrcKey(key);
        return containsKey(frcKey) ? remoteConfig.getString(frcKey) : null;
    }

    public static long getLong(String key, long defaultValue) {
        String value = getString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            logger.error(null, e);
            return defaultValue;
        }
    }
}
