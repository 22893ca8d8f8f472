package app.cleaner.main.lock.business;

import android.content.Context;

import com.alsato.boost.applock.business.PasswordHelper;
import com.alsato.boost.applock.config.AppLockConfig;

/**
 * The PIN and pattern check ({@link PasswordHelper}) under the name the PIN and pattern screens use.
 */
public class LockSecurity extends PasswordHelper {

    /** Saves a new password as the code of the lock type the user chose: a PIN or a pattern. */
    public static void savePattern(Context context, String code) {
        if (AppLockConfig.getLockType(context) == AppLockConfig.LOCK_TYPE_PIN) {
            PasswordHelper.savePinCode(context, code);
        } else {
            PasswordHelper.savePattern(context, code);
        }
    }
}
