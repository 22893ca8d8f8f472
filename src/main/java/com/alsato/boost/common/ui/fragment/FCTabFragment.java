package com.alsato.boost.common.ui.fragment;

import com.welvelix.common.ui.mvp.view.PresentableTabFragment;

import shared.common.base.ui.mvp.presenter.BasePresenter;

public abstract class FCTabFragment<P extends BasePresenter> extends PresentableTabFragment<P> {
}
