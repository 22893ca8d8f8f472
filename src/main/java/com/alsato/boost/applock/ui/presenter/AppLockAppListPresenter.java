package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;

import lib.cleaner.app.applock.business.AppLockManager;
import app.lock.event.LockFlagEvent;
import applock.load.AppListLoader;
import lib.cleaner.app.applock.config.LockSettings;
import lib.cleaner.app.applock.model.RemoveAppLockEvent;
import app.lock.ui.adapter.AppLockHeaderItem;
import lib.cleaner.app.applock.ui.contract.AppLockAppListContract;
import lib.cleaner.app.applock.ui.contract.AppLockAppListView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import q.b.a.m_2;

public class AppLockAppListPresenter extends BasePresenter<AppLockAppListView> implements AppLockAppListContract {

    public AppListLoader appListLoader;

    public AppListLoader.AppListListener listener = new AppListLoader.AppListListener() {
        @Override
        public void onPrepare() {
            AppLockAppListView view = AppLockAppListPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoadingDialog();
        }

        @Override
        public void onFinish(Cursor[] resultData) {
            AppLockAppListView view = AppLockAppListPresenter.this.view;
            if (view == null) {
                return;
            }

            view.hideLoadingDialog();
            view.showAppList(resultData);
        }
    };

    @Override
    public void onHeaderItemClick(AppLockHeaderItem appLockHeaderItem) {
        final AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        final Context context = view.getContext();

        if (appLockHeaderItem != null) {
            switch (appLockHeaderItem.kind) {
                case 1:
                    AppLockManager.getInstance(context).setLockEnabled(true);
                    AppLockManager.getInstance(context).refreshLockState();
                    break;
                case 2:
                    Intent intent = new Intent(context, SecurityQuestionActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }

        view.showDialog(null);
    }

    @Override
    public void onDestroy() {
        if (appListLoader != null) {
            appListLoader.listener = null;
            appListLoader.cancel(true);
            appListLoader = null;
        }
    }

    @Override
    public void onStart() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        view.setLockEnabled(LockSettings.isLockEnabled(view.getContext()));
        loadApps();

        if (!q.b.a.c.b().f(this)) {
            q.b.a.c.b().k(this);
        }
    }

    @Override
    public void onStop() {
        q.b.a.c.b().m(this);
    }

    public final void loadApps() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        if (appListLoader != null) {
            appListLoader.listener = null;
            appListLoader.cancel(true);
        }

        appListLoader = new AppListLoader(view.getContext());
        appListLoader.listener = listener;
        TaskExecutor.execute(appListLoader);
    }

    @m_2()
    public void onLockEnabledChangedEvent(LockFlagEvent event) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        boolean isEnabled = event.enabled;
        view.setLockEnabled(isEnabled);
        if (isEnabled) {
            view.showDialog(null);
        }


    }

    @m_2()
    public void onRemoveApplockEvent(RemoveAppLockEvent removeAppLockEvent) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        loadApps();
    }
}
