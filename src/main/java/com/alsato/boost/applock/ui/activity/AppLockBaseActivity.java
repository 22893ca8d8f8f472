package com.alsato.boost.applock.ui.activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The app lock pages ({@link AppLockSecureBaseActivity}): locked again when the user leaves and comes back.
 */
public abstract class AppLockBaseActivity<P extends Presenter> extends AppLockSecureBaseActivity<P> {

    public void dismissDialogByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
