package app.cleaner.boost.autoboost.config;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * How often the auto boost looks at the phone's load; a developer can set a shorter interval.
 */
public class AutoBoostConfig {
    public static final long DEFAULT_AUTO_BOOST_INTERVAL = 30 * 60 * 1000L;
    public static final PreferenceStore configProxy = new PreferenceStore("auto_boost");

    /**
     * @return the developer's interval in milliseconds, or -1 when it is off
     */
    public static long getDebugAutoBoostInterval(Context context) {
        return configProxy.getLong(context, "debug_auto_boost_interval", -1L);
    }

    public static long getAutoBoostInterval(Context context) {
        long debugInterval = getDebugAutoBoostInterval(context);
        return debugInterval > 0 ? debugInterval : DEFAULT_AUTO_BOOST_INTERVAL;
    }
}
