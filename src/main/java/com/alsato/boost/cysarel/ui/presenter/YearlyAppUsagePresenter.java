/*
 * Builds app usage data for the past year and shows it in an AppUsageView once usage access is
 * granted. onTakeView loads at once or sets mPendingLoad, and onStart retries when the view
 * returns with access. The load asks UsageStatsManager for yearly buckets from one year ago until
 * now, fills an AppUsageData through UsageStatsHelper on the io scheduler, and delivers it on the
 * main thread. onDestroy disposes the subscription.
 */
package com.alsato.boost.cysarel.ui.presenter;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import shared.cleaner.app.common.AppDiaryNavigator;
import core.app.feature.diary.business.UsageStatsHelper;
import cysarel.model.AppUsageData;
import core.app.feature.diary.ui.contract.AppUsageView;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public class YearlyAppUsagePresenter extends BasePresenter implements Presenter {
    /**
     * True when the view was taken without usage access. It is cleared only when onStart begins
     * the delayed load.
     */
    public boolean mPendingLoad = false;
    public Disposable mDisposable;

    @Override
    public void onDestroy() {
        // Disposing stops delivery to the view after destruction. The subscription is null if no
        // load ever started.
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

        // Access is checked again on each start, since it may have been granted in settings
        // meanwhile.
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
        // Final so the emitter can capture it. The emitter uses it on the io thread only to get a
        // Context.
        final AppUsageView usageView = (AppUsageView) view;
        if (usageView == null) {
            return;
        }

        ObservableOnSubscribe<AppUsageData> emitter = new ObservableOnSubscribe<AppUsageData>() {
            @Override
            public void subscribe(ObservableEmitter<AppUsageData> emitter) {
                UsageStatsHelper usageStatsHelper = UsageStatsHelper.getInstance(usageView.getContext());
                AppUsageData appUsageData = new AppUsageData();
                // Usage stats of the last year
                Calendar calendar = Calendar.getInstance();
                // The range starts one calendar year before the current local time, so
                // daylight-saving or leap days do not shift it by a fixed number of milliseconds.
                calendar.add(Calendar.YEAR, -1);
                // "usagestats" is the usage stats service name. If the manager is null, the error
                // is logged and an empty AppUsageData is still emitted.
                UsageStatsManager usageStatsManager = (UsageStatsManager) usageStatsHelper.context.getSystemService("usagestats");
                if (usageStatsManager == null) {
                    UsageStatsHelper.logger.error("Fail to get UsageStatsManager", null);
                } else {
                    // Yearly buckets overlapping the range from one year ago to now are returned,
                    // and fillAppUsageData merges them into appUsageData.
                    List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                            calendar.getTimeInMillis(), System.currentTimeMillis());
                    usageStatsHelper.fillAppUsageData(usageStatsHelper.context, appUsageData, usageStatsList);
                }
                // Exactly one item is emitted and then the stream completes, whether or not stats
                // were found.
                emitter.onNext(appUsageData);
                emitter.onComplete();
            }
        };

        mDisposable = new ObservableCreate<>(emitter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUsageData>() {
                    @Override
                    public void accept(AppUsageData appUsageData) throws Exception {
                        // The view is read again at delivery time, so a result that arrives after
                        // the view is dropped is discarded instead of shown.
                        AppUsageView view = (AppUsageView) YearlyAppUsagePresenter.this.view;
                        if (view != null) {
                            view.showAppUsage(appUsageData);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
