package core.cleaner.main.emptyfolder.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.PreferenceStore;

/**
 * Settings of the empty folder cleaner.
 */
public class EmptyFolderConfig {
    public static final PreferenceStore CONFIG = new PreferenceStore("empty_folder");

    public static SharedPreferences.Editor getEditor(Context context) {
        return CONFIG.getEditor(context);
    }
}
