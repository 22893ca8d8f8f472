package lib.app.core.applock.ui.activity;

import com.alsato.boost.applock.ui.activity.AppLockSecureBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The app lock pages ({@link AppLockSecureBaseActivity}) under the name the settings and break-in alert pages use.
 */
public abstract class BaseAppLockActivity<P extends Presenter> extends AppLockSecureBaseActivity<P> {
}
