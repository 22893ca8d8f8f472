package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.alsato.boost.applock.config.ConfigChangeController;

import app.main.core.lib.tools.app.holder.AppHolder;
import com.alsato.boost.applock.business.AppLockManager;
import applock.contract.DisguiseLockView;
import applock.load.LockedAppsLoader;
import app.lock.model.AppLockItem;
import applock.presenter.DisguiseLockCallback;
import applock.presenter.DisguiseResultConsumer;
import applock.presenter.DisguiseResultMapper;
import applock.presenter.InitDisguiseSource;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import app.cleaner.main.lock.ui.contract.DisguiseLockPresenterContract;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DisguiseLockPresenter extends BasePresenter implements DisguiseLockPresenterContract {

    public static final Logger2 LOGGER = Logger2.create(DisguiseLockPresenter.class);

    public Handler handler;
    public AppLockManager disguiseController;
    public LockedAppsLoader disguiseTask;
    public LockedAppsLoader.Listener disguiseCallback;

    public Disposable disguiseDisposable;
    public Disposable undisguiseDisposable;
    public Disposable initDisposable;

    @Override
    public void onDestroy() {
        if (disguiseDisposable != null && !disguiseDisposable.isDisposed()) {
            disguiseDisposable.dispose();
        }

        if (undisguiseDisposable != null && !undisguiseDisposable.isDisposed()) {
            undisguiseDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startLoading() {
        DisguiseLockView view = (DisguiseLockView) this.view;
        if (view == null) {
            return;
        }

        // Once disguise lock has been initialized, the locked apps are loaded directly
        if (isLockEverInited(view)) {
            disguiseTask = new LockedAppsLoader(view.getContext());
            disguiseTask.listener = disguiseCallback;
            TaskExecutor.execute(disguiseTask, new Void[0]);
            return;
        }

        InitDisguiseSource source = new InitDisguiseSource(this);
        initDisposable = Observable.create(source)
                .map(new DisguiseResultMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisguiseResultConsumer(this));
    }

    private boolean isLockEverInited(@NonNull DisguiseLockView view) {
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("is_disguise_lock_inited", false);
    }

    @Override
    public void cancelInit() {
        if (disguiseTask != null) {
            disguiseTask.listener = null;
            disguiseTask.cancel(true);
            disguiseTask = null;
            disguiseCallback = null;
        }

        if (initDisposable != null && !initDisposable.isDisposed()) {
            initDisposable.dispose();
        }
    }

    @Override
    public void onTakeView(MvpView view) {
        DisguiseLockView lockView = (DisguiseLockView) view;
        handler = new Handler();
        disguiseController = AppLockManager.getInstance(lockView.getContext());
        disguiseCallback = new DisguiseLockCallback(this);
    }

    @Override
    public void undisguiseLockApps() {
        if (undisguiseDisposable != null && !undisguiseDisposable.isDisposed()) {
            undisguiseDisposable.dispose();
        }

        // Restores all apps, then reloads the locked apps if any app was changed
        ObservableOnSubscribe<Integer> task = new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                AppLockManager manager = disguiseController;
                int count = manager.dao.updateAllDisguised(false);
                if (count > 0) {
                    ConfigChangeController.sendConfigChanged(manager.context, 13);
                }
                LOGGER.debug("Do not disguise lock apps, succeed count: " + count);
                emitter.onNext(count);
                emitter.onComplete();
            }
        };

        undisguiseDisposable = Observable.create(task)
                .map(new Function<Integer, List<AppLockItem>>() {
                    @Override
                    public List<AppLockItem> apply(Integer count) throws Exception {
                        return count > 0 ? disguiseController.getLockedApps() : new ArrayList<AppLockItem>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<AppLockItem>>() {
                            @Override
                            public void accept(List<AppLockItem> appLockItems) throws Exception {
                                DisguiseLockView view = (DisguiseLockView) DisguiseLockPresenter.this.view;
                                if (view == null) {
                                    return;
                                }
                                if (!AppHolder.isEmpty(appLockItems)) {
                                    view.refreshDisguiseApps(appLockItems);
                                }
                            }
                        });
    }

    @Override
    public void disguiseApp(AppLockItem item) {
        DisguiseLockView view = (DisguiseLockView) this.view;
        if (view == null) {
            return;
        }

        Thread thread = new Thread(new DisguiseLockTask(this, item));
        thread.start();
    }

    @Override
    public void restoreApp(AppLockItem item) {
        DisguiseLockView view = (DisguiseLockView) this.view;
        if (view == null) {
            return;
        }

        Thread thread = new Thread(new RestoreLockTask(this, item));
        thread.start();
    }

    @Override
    public void disguiseLockApps() {
        if (disguiseDisposable != null && !disguiseDisposable.isDisposed()) {
            disguiseDisposable.dispose();
        }

        // Disguises all apps, then reloads the locked apps if any app was changed
        ObservableOnSubscribe<Integer> task = new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                AppLockManager manager = disguiseController;
                int count = manager.dao.updateAllDisguised(true);
                if (count > 0) {
                    ConfigChangeController.sendConfigChanged(manager.context, 13);
                }
                LOGGER.debug("Disguise lock apps, succeed count: " + count);
                emitter.onNext(count);
                emitter.onComplete();
            }
        };
        disguiseDisposable = Observable.create(task)
                .map(new Function<Integer, List<AppLockItem>>() {
                    @Override
                    public List<AppLockItem> apply(Integer count) throws Exception {
                        return count > 0 ? disguiseController.getLockedApps() : new ArrayList<AppLockItem>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<AppLockItem>>() {
                            @Override
                            public void accept(List<AppLockItem> appLockItems) throws Exception {
                                DisguiseLockView view = (DisguiseLockView) DisguiseLockPresenter.this.view;
                                if (view == null) {
                                    return;
                                }
                                if (!AppHolder.isEmpty(appLockItems)) {
                                    view.refreshDisguiseApps(appLockItems);
                                }
                            }
                        });
    }
}
