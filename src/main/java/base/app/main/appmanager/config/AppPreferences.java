package base.app.main.appmanager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.PreferenceStore;

/**
 * The app manager's settings (file "app_manager").
 */
public class AppPreferences {
    public static final PreferenceStore configProxy = new PreferenceStore("app_manager");

    public static SharedPreferences.Editor getEditor(Context context) {
        return configProxy.getEditor(context);
    }
}
