package app.browser.config;

import android.content.Context;

/**
 * The secure browser's settings.
 */
public class BrowserConfig {
    public static final String NAME = "secure_browser";

    public static boolean isNightMode(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean("night_mode", false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean("night_mode", nightMode).apply();
    }
}
