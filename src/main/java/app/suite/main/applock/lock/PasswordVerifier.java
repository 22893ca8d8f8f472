package app.suite.main.applock.lock;

import com.alsato.boost.applock.business.PasswordHelper;

/**
 * The PIN and pattern check ({@link PasswordHelper}) under the name the floating locking screen uses.
 */
public class PasswordVerifier extends PasswordHelper {
}
