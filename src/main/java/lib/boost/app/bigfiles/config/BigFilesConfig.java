package lib.boost.app.bigfiles.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.PreferenceStore;

/**
 * Settings of the big files cleaner.
 */
public class BigFilesConfig {
    public static final PreferenceStore CONFIG = new PreferenceStore("big_files");

    public static SharedPreferences.Editor getEditor(Context context) {
        return CONFIG.getEditor(context);
    }
}
