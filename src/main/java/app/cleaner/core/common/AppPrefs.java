package app.cleaner.core.common;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * The app's main settings.
 */
public class AppPrefs {
    public static final PreferenceStore configProxy = new PreferenceStore("main");

    /**
     * The language code chosen in the settings (as in ChooseLanguageActivity), or null to follow the system.
     */
    public static String getLanguage(Context context) {
        return configProxy.getString(context, "language", null);
    }

    public static String getCustomRegion(Context context) {
        return configProxy.getString(context, "custom_region", null);
    }

    public static boolean isDebugMode(Context context) {
        return configProxy.getBoolean(context, "debug_enabled", false);
    }
}
