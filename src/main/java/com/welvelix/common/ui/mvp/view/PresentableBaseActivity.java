/*
 * Ties a presenter to this activity's lifecycle through a PresenterDelegate whose factory is
 * looked up from the concrete subclass. On create, the delegate first gets back any bundle saved
 * under PRESENTER_STATE_KEY. Then it yields the presenter, which is given this activity as its
 * view. Start, stop and destroy are forwarded to the delegate, and each save writes the delegate's
 * bundle under the same key for the next create.
 */
package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import com.welvelix.common.ui.activity.WithProgressDialogActivity;

import com.welvelix.common.ui.mvp.factory.PresenterUtils;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import com.welvelix.common.ui.mvp.view.PresenterDelegate;

public abstract class PresentableBaseActivity<P extends Presenter> extends WithProgressDialogActivity implements MvpView {
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * getClass() returns the runtime subclass here, so each subclass gets the factory found for
     * it.
     */
    private PresenterDelegate<P> mPresenterDelegate = new PresenterDelegate<>(PresenterUtils.getPresenterFactory(this.getClass()));

    public P getPresenter() {
        return mPresenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Bundle presenterState = savedInstanceState.getBundle(PRESENTER_STATE_KEY);
            mPresenterDelegate.onRestoreInstanceState(presenterState);
        }

        // The return value is dropped; the presenter is then read from the delegate's field, and
        // takeView is skipped while that field is null.
        mPresenterDelegate.getPresenter();
        P presenter = mPresenterDelegate.presenter;
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The delegate is told whether the activity is finishing or only being destroyed for
        // recreation.
        mPresenterDelegate.onDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle presenterState = mPresenterDelegate.onSaveInstanceState();
        outState.putBundle(PRESENTER_STATE_KEY, presenterState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenterDelegate.onStart();
    }

    @Override
    public void onStop() {
        mPresenterDelegate.onStop();
        super.onStop();
    }
}
