package com.alsato.boost.common.ui.activity;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * {@link PerformCleanActivity} under the name the task screens know it by.
 */
public abstract class MvpActivity<P extends Presenter> extends PerformCleanActivity<P> {
}
