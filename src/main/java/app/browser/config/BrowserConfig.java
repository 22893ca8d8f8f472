package app.browser.config;

import android.content.Context;

/**
 * The secure browser's settings.
 */
public class BrowserConfig {
    public static final String NAME = "secure_browser";
    public static final String KEY_DARK_MODE = "is_dark_mode_enabled";

    public static boolean isNightMode(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY_DARK_MODE, false);
    }
}
