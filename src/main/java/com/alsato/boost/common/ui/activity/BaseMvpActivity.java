package com.alsato.boost.common.ui.activity;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * {@link FCBaseActivity} under the name some screens know it by.
 */
public abstract class BaseMvpActivity<P extends Presenter> extends FCBaseActivity<P> {
}
