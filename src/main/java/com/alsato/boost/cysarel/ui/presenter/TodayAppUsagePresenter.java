/*
 * Loads app usage into an AppUsageView, but only after usage access is granted. onTakeView either
 * loads at once or sets mPendingLoad, and onStart retries a pending load once access is present.
 * Loading runs AppUsageLoader on the io scheduler and passes results on the main thread to
 * AppUsageConsumer. onDestroy disposes the subscription.
 */
package com.alsato.boost.cysarel.ui.presenter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import shared.cleaner.app.common.AppDiaryNavigator;
import core.app.feature.diary.ui.contract.AppUsageView;
import core.app.feature.diary.ui.task.AppUsageConsumer;
import core.app.feature.diary.ui.task.AppUsageLoader;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public class TodayAppUsagePresenter extends BasePresenter implements Presenter {
    /**
     * Set when a view arrives without usage access, and cleared only when onStart begins the
     * delayed load.
     */
    public boolean mPendingLoad = false;
    public Disposable mDisposable;

    @Override
    public void onDestroy() {
        // Disposing stops results from reaching the consumer after destruction. The null check
        // covers the case where no load ever started.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onStart() {
        AppUsageView view = (AppUsageView) this.view;
        if (view == null) {
            return;
        }

        // Access is checked again on each start, since the user may grant it in system settings
        // and come back.
        if (mPendingLoad && AppDiaryNavigator.isUsageAccessGranted(view.getContext())) {
            mPendingLoad = false;
            loadAppUsage();
        }
    }

    @Override
    public void onTakeView(MvpView view) {
        if (!AppDiaryNavigator.isUsageAccessGranted((((AppUsageView) view).getContext()))) {
            mPendingLoad = true;
            return;
        }

        loadAppUsage();
    }

    public final void loadAppUsage() {
        AppUsageView view = (AppUsageView) this.view;
        if (view == null) {
            return;
        }

        AppUsageLoader appUsageLoader = new AppUsageLoader(view);
        // Errors go to RxJava's global error handler, because no error consumer is supplied.
        mDisposable = new ObservableCreate<>(appUsageLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppUsageConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
