package app.cleaner.main.lock.ui.activity;

import com.alsato.boost.applock.ui.activity.AppLockSecureBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The app lock pages ({@link AppLockSecureBaseActivity}) under the name the disguise pages use.
 */
public abstract class BaseLockActivity<P extends Presenter> extends AppLockSecureBaseActivity<P> {
}
