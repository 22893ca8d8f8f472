package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.alsato.boost.applock.config.ConfigChangeController;

import antivirus.scan.AppHolder;
import applock.business.AppLockManager;
import applock.contract.DisguiseLockView;
import applock.contract.DisguisePresenter;
import applock.load.LockedAppsLoader;
import applock.model.AppLockItem;
import applock.presenter.DisguiseLockCallback;
import applock.presenter.DisguiseResultConsumer;
import applock.presenter.DisguiseResultMapper;
import applock.presenter.InitDisguiseSource;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import h.b.f_2;
import h.b.k.b;

import java.util.ArrayList;
import java.util.List;

public class DisguiseLockPresenter extends BasePresenter implements DisguisePresenter {

    public static final Logger2 LOGGER = Logger2.create(DisguiseLockPresenter.class);

    public Handler handler;
    public AppLockManager disguiseController;
    public LockedAppsLoader disguiseTask;
    public LockedAppsLoader.Listener disguiseCallback;

    public b disguiseDisposable;
    public b undisguiseDisposable;
    public b initDisposable;

    @Override
    public void onDestroy() {
        if (disguiseDisposable != null && !disguiseDisposable.f()) {
            disguiseDisposable.dispose();
        }

        if (undisguiseDisposable != null && !undisguiseDisposable.f()) {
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
        initDisposable = new h.b.n.e.b.b<>(source)
                .d(new DisguiseResultMapper(this))
                .h(h.b.p.a.b)
                .e(h.b.j.a.a.a())
                .f(new DisguiseResultConsumer(this), h.b.n.b.a.d, h.b.n.b.a.b, h.b.n.b.a.c_3);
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

        if (initDisposable != null && !initDisposable.f()) {
            initDisposable.dispose();
        }
    }

    @Override
    public void onBindView(MvpView view) {
        DisguiseLockView lockView = (DisguiseLockView) view;
        handler = new Handler();
        disguiseController = AppLockManager.getInstance(lockView.getContext());
        disguiseCallback = new DisguiseLockCallback(this);
    }

    @Override
    public void undisguiseLockApps() {
        if (undisguiseDisposable != null && !undisguiseDisposable.f()) {
            undisguiseDisposable.dispose();
        }

        // Restores all apps, then reloads the locked apps if any app was changed
        f_2<Integer> task = new f_2<Integer>() {

            @Override
            public void a(h.b.e_2<Integer> emitter) throws Exception {
                AppLockManager manager = disguiseController;
                int count = manager.dao.updateAllDisguised(false);
                if (count > 0) {
                    ConfigChangeController.notifyChange(manager.context, 13);
                }
                LOGGER.debug("Do not disguise lock apps, succeed count: " + count);
                h.b.n.e.b.b.a<Integer> createEmitter = (h.b.n.e.b.b.a<Integer>) emitter;
                createEmitter.c(count);
                createEmitter.a();
            }
        };

        undisguiseDisposable = new h.b.n.e.b.b<Integer>(task)
                .d(new h.b.m.c<Integer, List<AppLockItem>>() {
                    @Override
                    public List<AppLockItem> apply(Integer count) throws Exception {
                        return count > 0 ? disguiseController.getLockedApps() : new ArrayList<AppLockItem>();
                    }
                })
                .h(h.b.p.a.b)
                .e(h.b.j.a.a.a())
                .f(
                        new h.b.m.b<List<AppLockItem>>() {
                            @Override
                            public void accept(List<AppLockItem> appLockItems) throws Exception {
                                DisguiseLockView view = (DisguiseLockView) DisguiseLockPresenter.this.view;
                                if (view == null) {
                                    return;
                                }
                                if (!AppHolder.isEmpty(appLockItems)) {
                                    view.showLockedApps(appLockItems);
                                }
                            }
                        }, h.b.n.b.a.d, h.b.n.b.a.b, h.b.n.b.a.c_3);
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
        if (disguiseDisposable != null && !disguiseDisposable.f()) {
            disguiseDisposable.dispose();
        }

        // Disguises all apps, then reloads the locked apps if any app was changed
        f_2<Integer> task = new f_2<Integer>() {

            @Override
            public void a(h.b.e_2<Integer> emitter) throws Exception {
                AppLockManager manager = disguiseController;
                int count = manager.dao.updateAllDisguised(true);
                if (count > 0) {
                    ConfigChangeController.notifyChange(manager.context, 13);
                }
                LOGGER.debug("Disguise lock apps, succeed count: " + count);
                h.b.n.e.b.b.a<Integer> createEmitter = (h.b.n.e.b.b.a<Integer>) emitter;
                createEmitter.c(count);
                createEmitter.a();
            }
        };
        disguiseDisposable = new h.b.n.e.b.b<Integer>(task)
                .d(new h.b.m.c<Integer, List<AppLockItem>>() {
                    @Override
                    public List<AppLockItem> apply(Integer count) throws Exception {
                        return count > 0 ? disguiseController.getLockedApps() : new ArrayList<AppLockItem>();
                    }
                })
                .h(h.b.p.a.b)
                .e(h.b.j.a.a.a())
                .f(
                        new h.b.m.b<List<AppLockItem>>() {
                            @Override
                            public void accept(List<AppLockItem> appLockItems) throws Exception {
                                DisguiseLockView view = (DisguiseLockView) DisguiseLockPresenter.this.view;
                                if (view == null) {
                                    return;
                                }
                                if (!AppHolder.isEmpty(appLockItems)) {
                                    view.showLockedApps(appLockItems);
                                }
                            }
                        }, h.b.n.b.a.d, h.b.n.b.a.b, h.b.n.b.a.c_3);
    }
}
