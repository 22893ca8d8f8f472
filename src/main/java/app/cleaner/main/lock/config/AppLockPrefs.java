package app.cleaner.main.lock.config;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the PIN and disguise screens use.
 */
public class AppLockPrefs extends AppLockConfig {

    public AppLockPrefs(Context context) {
        super(context);
    }
}
