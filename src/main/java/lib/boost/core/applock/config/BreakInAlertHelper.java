package lib.boost.core.applock.config;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The app lock settings ({@link AppLockConfig}) under the name the break-in alert entry uses.
 */
public class BreakInAlertHelper extends AppLockConfig {

    public BreakInAlertHelper(Context context) {
        super(context);
    }
}
