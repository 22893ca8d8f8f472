package com.alsato.boost.applock.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the main and reset password screens use.
 */
public class AppLockSettings extends AppLockConfig {

    public AppLockSettings(Context context) {
        super(context);
    }

    public static class Prefs {
        public static SharedPreferences.Editor getEditor(Context context) {
            return CONFIG.getEditor(context);
        }
    }
}
