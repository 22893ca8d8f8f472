package com.welvelix.common.ui.activity;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

/**
 * Base of the app's screens: a presentable screen in the app's theme.
 */
public abstract class ThemedBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {

    @Override
    public Context getContext() {
        return this;
    }
}
