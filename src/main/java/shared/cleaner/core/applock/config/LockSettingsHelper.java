package shared.cleaner.core.applock.config;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the monitor service uses.
 */
public class LockSettingsHelper extends AppLockConfig {

    public LockSettingsHelper(Context context) {
        super(context);
    }
}
