package lib.common.core.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads debug switches (test ad ids, always show ads, install-from-Google-Play limit ...).
 */
public class AdsDebugPreferences {
    public static final String PREFERENCE_NAME = "ads_debug";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
