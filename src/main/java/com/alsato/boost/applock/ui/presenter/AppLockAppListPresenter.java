/*
 * Presents the list of locked apps. onStart shows whether locking is on, starts an AppListLoader
 * and registers on the default EventBus; onStop unregisters. Loader callbacks go to the view's
 * loading-started and loading-complete methods. Two bus events feed back into the screen: a
 * lock-flag change updates the enabled state and header, and a removal event reloads the list.
 * Header clicks either turn locking on or open SecurityQuestionActivity, then update the header.
 */
package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;

import com.alsato.boost.applock.business.AppLockManager;
import app.lock.event.LockFlagEvent;
import applock.load.AppListLoader;
import lib.cleaner.app.applock.config.LockSettings;
import lib.cleaner.app.applock.model.RemoveAppLockEvent;
import app.lock.ui.adapter.AppLockHeaderItem;
import lib.boost.core.applock.model.AppIconInfo;
import lib.boost.core.applock.ui.contract.AppLockAppListMvpPresenter;
import lib.boost.core.applock.ui.contract.AppLockAppListView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class AppLockAppListPresenter extends BasePresenter<AppLockAppListView> implements AppLockAppListMvpPresenter {

    /**
     * At most one loader is referenced at a time; loadApps detaches and cancels the old one before
     * replacing it.
     */
    public AppListLoader appListLoader;

    public AppListLoader.AppListListener listener = new AppListLoader.AppListListener() {
        @Override
        public void onPrepare() {
            AppLockAppListView view = AppLockAppListPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoadLockAppsStarted(null);
        }

        @Override
        public void onFinish(List<AppIconInfo> resultData) {
            AppLockAppListView view = AppLockAppListPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoadLockAppsComplete(resultData);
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
            // Kind 1 turns locking on and refreshes the manager's lock state, and kind 2 opens the
            // security question screen. Any other kind does nothing here but still reaches
            // showItemsHeader below.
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

        // Also runs when the clicked item is null.
        view.showItemsHeader(null);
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

        view.showLockEnabled(LockSettings.isLockEnabled(view.getContext()));
        loadApps();

        // onStart can run many times, and EventBus throws when the same subscriber registers
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    public final void loadApps() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        // Detaches and cancels the older loader before a new one takes its place, so only the
        // newest load reports to this presenter.
        if (appListLoader != null) {
            appListLoader.listener = null;
            appListLoader.cancel(true);
        }

        appListLoader = new AppListLoader(view.getContext());
        appListLoader.listener = listener;
        TaskExecutor.execute(appListLoader);
    }

    @Subscribe()
    public void onLockEnabledChangedEvent(LockFlagEvent event) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        boolean isEnabled = event.enabled;
        view.showLockEnabled(isEnabled);
        // Only turning locking on refreshes the header; turning it off updates the enabled state
        // alone.
        if (isEnabled) {
            view.showItemsHeader(null);
        }


    }

    @Subscribe()
    public void onRemoveApplockEvent(RemoveAppLockEvent removeAppLockEvent) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        // Any removal reloads the whole list instead of changing one entry.
        loadApps();
    }
}
