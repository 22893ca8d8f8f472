package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.factory.PresenterFactory;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Creates a screen's presenter on first use and passes the screen's lifecycle on to it.
 */
public class PresenterDelegate<P extends Presenter> {
    private static final String KEY_PRESENTER_STATE = "presenter";

    public final PresenterFactory<P> factory;
    public P presenter;
    private Bundle mSavedState;

    public PresenterDelegate(PresenterFactory<P> factory) {
        this.factory = factory;
    }

    public P getPresenter() {
        if (presenter == null && factory != null) {
            presenter = factory.createPresenter();
            presenter.onCreate(mSavedState == null ? null : mSavedState.getBundle(KEY_PRESENTER_STATE));
        }
        mSavedState = null;
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.onSaveInstanceState(presenterState);
            bundle.putBundle(KEY_PRESENTER_STATE, presenterState);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedState) {
        if (presenter != null) {
            throw new IllegalArgumentException("onRestoreInstanceState() should be called before the presenter is created");
        }
        mSavedState = savedState;
    }

    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * Nothing keeps a presenter across a screen's re-creation, so it ends with the screen either way.
     */
    public void onDestroy(boolean finishing) {
        if (presenter != null) {
            presenter.dropView();
            presenter.onDestroy();
            presenter = null;
        }
    }
}
