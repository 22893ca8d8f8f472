package lib.cleaner.app.applock.config;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the locking screen and app list use.
 */
public class LockSettings extends AppLockConfig {

    public LockSettings(Context context) {
        super(context);
    }

    public static LockSettings getInstance(Context context) {
        return new LockSettings(context);
    }
}
