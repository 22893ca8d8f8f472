package com.welvelix.common.ui.mvp.factory;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
