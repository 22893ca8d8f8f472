package app.boost.core.autoboost.config;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Whether the app offers to boost on its own when the phone is loaded.
 */
public class AutoBoostSettings {
    public static final PreferenceStore store = new PreferenceStore("auto_boost");

    public static boolean isEnabled(Context context) {
        return store.getBoolean(context, "auto_boost_enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "auto_boost_enabled", enabled);
    }
}
