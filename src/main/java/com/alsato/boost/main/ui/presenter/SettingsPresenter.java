package com.alsato.boost.main.ui.presenter;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * The settings screen's presenter: the settings are read and written by the screen itself.
 */
public class SettingsPresenter extends BasePresenter<MvpView> {
}
