package app.suite.main.applock.prefs;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the floating locking screen uses.
 */
public class AppLockPreferences extends AppLockConfig {

    public AppLockPreferences(Context context) {
        super(context);
    }

    public static AppLockPreferences getInstance(Context context) {
        return new AppLockPreferences(context);
    }
}
