/*
 * Binds a presenter to this fragment's lifecycle through a PresenterDelegate built from the
 * factory found for the concrete subclass. onCreate hands the delegate any bundle saved under
 * PRESENTER_STATE_KEY before reading its presenter and attaching this fragment as the view.
 * onStart, onStop and onDestroy forward to the delegate, and onSaveInstanceState stores the
 * delegate's bundle under that key for the next onCreate.
 */
package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.mvp.factory.PresenterUtils;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import com.welvelix.common.ui.mvp.view.PresenterDelegate;

/**
 * 参考 {@link PresentableBaseActivity} 的实现。
 *
 * @param <P> 以Presentable为基类的Presenter。
 * @see PresentableBaseActivity
 */
public abstract class PresentableFragment<P extends Presenter> extends Fragment implements MvpView {
    private static final String PRESENTER_STATE_KEY = "presenter_state";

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

        // The returned value is dropped; takeView runs only when the delegate's presenter field is
        // non-null afterwards.
        mPresenterDelegate.getPresenter();
        P presenter = mPresenterDelegate.presenter;
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The delegate gets the host activity's finishing flag, so a fragment destroyed while its
        // activity stays alive passes false.
        mPresenterDelegate.onDestroy(getActivity().isFinishing());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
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
        // Stop forwards before super.onStop, mirroring onStart, which forwards after
        // super.onStart.
        mPresenterDelegate.onStop();
        super.onStop();
    }
}
