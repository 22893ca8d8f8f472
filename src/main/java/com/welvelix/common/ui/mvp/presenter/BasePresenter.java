package com.welvelix.common.ui.mvp.presenter;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * Base of the presenters: holds the view between {@link #takeView} and {@link #dropView}.
 */
public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    public V view;

    public V getView() {
        return view;
    }

    @Override
    public final void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    @Override
    public final void dropView() {
        onDropView();
        this.view = null;
    }

    public void onTakeView(V view) {
    }

    public void onDropView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
