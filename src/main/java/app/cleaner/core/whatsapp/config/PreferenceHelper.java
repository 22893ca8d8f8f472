package app.cleaner.core.whatsapp.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WhatsApp cleaner's settings file.
 */
public class PreferenceHelper {
    public static final String NAME = "whatsapp_cleaner";

    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences == null ? null : sharedPreferences.edit();
    }
}
