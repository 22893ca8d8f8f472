package lib.app.core.applock.config;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the settings screen uses.
 */
public class LockConfigManager extends AppLockConfig {

    public LockConfigManager(Context context) {
        super(context);
    }

    public static LockConfigManager getInstance(Context context) {
        return new LockConfigManager(context);
    }
}
