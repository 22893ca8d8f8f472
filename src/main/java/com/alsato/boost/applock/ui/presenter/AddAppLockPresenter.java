/*
 * Drives the add-app-lock screen by running two background tasks and passing their callbacks to
 * the view. loadApps runs an AddAppLockLoader whose results go to showAppList. saveApps runs a
 * LockAppsTask whose completion closes the view through finishView. Both tasks show loading when
 * they start. Every entry point and callback returns early when the view is null, and onDestroy
 * cancels both tasks and drops their listeners.
 */
package com.alsato.boost.applock.ui.presenter;

import applock.load.AddAppLockLoader;
import applock.load.LockAppsTask;
import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.ui.contract.AddAppLockPresenterApi;
import com.alsato.boost.applock.ui.contract.AddAppLockView;
import app.lock.ui.adapter.AppListItem;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class AddAppLockPresenter extends BasePresenter<AddAppLockView> implements AddAppLockPresenterApi {

    /**
     * Kept so onDestroy can cancel it; each loadApps call replaces it with a new loader.
     */
    public AddAppLockLoader addLoader;
    public LockAppsTask lockLoader;

    /**
     * These callbacks arrive through the loader's listener field and are ignored once the view is
     * detached.
     */
    public AddAppLockLoader.AddAppLockListener addListener = new AddAppLockLoader.AddAppLockListener() {
        @Override
        public void onPrepare() {
            AddAppLockView view = AddAppLockPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoading(null);
        }

        @Override
        public void onLoadFinish(List<AppListItem> appInfos) {
            AddAppLockView view = AddAppLockPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showAppList(appInfos);
        }
    };

    public final LockAppsTask.LockAppsListener lockListener = new LockAppsTask.LockAppsListener() {

        @Override
        public void onPrepare() {
            AddAppLockView view = AddAppLockPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoading(null);
        }

        @Override
        public void onFinish(Set<AppInfo> resultSet) {
            AddAppLockView view = AddAppLockPresenter.this.view;
            if (view == null) {
                return;
            }

            view.finishView();
        }
    };

    @Override
    public void saveApps(Set<AppInfo> appInfos) {
        AddAppLockView view = this.view;
        if (view == null) {
            return;
        }

        // The task gets the view's context and the chosen apps, and this presenter stays its
        // listener until onDestroy.
        lockLoader = new LockAppsTask(view.getContext(), appInfos);
        lockLoader.listener = lockListener;
        TaskExecutor.execute(lockLoader);
    }

    @Override
    public void loadApps() {
        AddAppLockView view = this.view;
        if (view == null) {
            return;
        }

        addLoader = new AddAppLockLoader(view.getContext());
        addLoader.listener = addListener;
        TaskExecutor.execute(addLoader);
    }

    @Override
    public void onDestroy() {
        if (addLoader != null) {
            // The listener is also cleared, so the task is detached from this presenter beyond
            // what cancel(true) does.
            addLoader.cancel(true);
            addLoader.listener = null;
            addLoader = null;
        }

        if (lockLoader != null) {
            lockLoader.cancel(true);
            lockLoader.listener = null;
            lockLoader = null;
        }
    }
}
