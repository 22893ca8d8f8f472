package app.cleaner.modules.browser.business;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

import app.browser.config.BrowserConfig;

/**
 * The secure browser's dark mode switch, kept in the browser's settings.
 */
public class DarkModeHelper {
    public static final PreferenceStore darkModeConfig = new PreferenceStore(BrowserConfig.NAME);

    public static boolean isDarkMode(Context context) {
        return BrowserConfig.isNightMode(context);
    }
}
