package lib.app.core.applock.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the settings screens read them by.
 */
public class LockPreferences extends AppLockConfig {

    public LockPreferences(Context context) {
        super(context);
    }

    public static class EditorProvider {
        public static SharedPreferences.Editor getEditor(Context context) {
            return CONFIG.getEditor(context);
        }
    }
}
