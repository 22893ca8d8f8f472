/*
 * Loads the list of ignored apps and removes entries from it, each through its own task handed to
 * TaskExecutor. loadIgnoredApps creates a ScanIgnoredAppsTask whose listener sends the loading
 * state and then the finished item list to the view. removeIgnoredApp creates a
 * RemoveIgnoredAppTask that reports through an IgnoreListCallback built around this presenter.
 * Both methods need an attached view for its context, and both return silently without one.
 * onDestroy detaches the listener or callback from each live task before cancelling it.
 */
package com.alsato.boost.antivirus.ui.presenter;

import core.cleaner.app.antivirus.business.task.RemoveIgnoredAppTask;
import core.cleaner.app.antivirus.business.task.ScanIgnoredAppsTask;
import app.antivirus.model.IgnoredApp;
import core.app.main.antivirus.model.IgnoreListItem;
import core.cleaner.app.antivirus.ui.contract.AntivirusIgnoreListPresenter;
import core.cleaner.app.antivirus.ui.contract.AntivirusIgnoreListView;
import core.cleaner.app.antivirus.ui.listener.IgnoreListCallback;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * The main presenter responsible for loading the list of ignored apps
 * and removing items from the list.
 */
public class AntivirusIgnoreListMainPresenter extends BasePresenter<AntivirusIgnoreListView>
        implements AntivirusIgnoreListPresenter {

    public static final Logger2 LOG = Logger2.forClass(AntivirusIgnoreListMainPresenter.class);
    /**
     * Holds the most recent load task, and stays set after the load finishes until onDestroy
     * clears it.
     */
    public ScanIgnoredAppsTask scanTask;
    /**
     * Holds the most recent removal task; a new removal replaces the reference without cancelling
     * the earlier task.
     */
    public RemoveIgnoredAppTask removeTask;

    public final ScanIgnoredAppsTask.Listener scanListener = new ScanIgnoredAppsTask.Listener() {
        @Override
        public void onLoadStart() {
            // The view is read again on each callback, so load results that arrive after
            // detachment are dropped.
            AntivirusIgnoreListView view = AntivirusIgnoreListMainPresenter.this.view;
            if (view != null) {
                view.showLoading();
            }
        }

        @Override
        public void onLoadFinished(List<IgnoreListItem> items) {
            AntivirusIgnoreListView view = AntivirusIgnoreListMainPresenter.this.view;
            if (view != null) {
                view.showIgnoreList(items);
            }
        }
    };

    /**
     * Built once, when the field is initialised, and shared by every removal task this presenter
     * starts.
     */
    public final RemoveIgnoredAppTask.Callback callback = new IgnoreListCallback(this);

    @Override
    public void onDestroy() {
        if (scanTask != null) {
            // The listener is cleared before cancel so that nothing from a task being cancelled
            // reaches the view.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }

        if (removeTask != null) {
            // Clearing the callback first keeps a removal that ends during cancellation from
            // calling back into this presenter.
            removeTask.callback = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }

    @Override
    public void loadIgnoredApps() {
        AntivirusIgnoreListView view = this.view;
        if (view == null) {
            return;
        }
        scanTask = new ScanIgnoredAppsTask(view.getContext(), true);
        scanTask.listener = scanListener;
        TaskExecutor.execute(scanTask);
    }

    @Override
    public void removeIgnoredApp(IgnoredApp ignoredApp) {
        AntivirusIgnoreListView view = this.view;
        if (view == null) {
            return;
        }
        removeTask = new RemoveIgnoredAppTask(view.getContext(), false, ignoredApp);
        removeTask.callback = callback;
        TaskExecutor.execute(removeTask);
    }

}
