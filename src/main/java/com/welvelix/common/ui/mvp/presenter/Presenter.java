package com.welvelix.common.ui.mvp.presenter;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * The presenter side of MVP, as the screens' {@link com.welvelix.common.ui.mvp.view.PresenterDelegate} drives it.
 */
public interface Presenter<V extends MvpView> {
    void takeView(V view);

    void dropView();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onDestroy();
}
