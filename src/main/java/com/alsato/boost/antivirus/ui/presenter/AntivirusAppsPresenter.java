/*
 * Scans a single package for threats on request and passes the scan's start and result to the
 * attached view, and can also mark a package as ignored. startScan checks that the package is
 * still installed, then builds a task wired to scanListener and hands it to TaskExecutor. The
 * listener reads the presenter's view again on every callback and does nothing when it is null.
 * onDestroy unhooks the listener before cancelling the task, so a late callback finds no listener.
 */
package com.alsato.boost.antivirus.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.antivirus.task.IgnoredAppStore;
import app.antivirus.model.IgnoredApp;
import com.alsato.boost.common.avengine.model.ScanResult;
import core.cleaner.app.antivirus.business.task.ScanAppTask;
import core.cleaner.app.antivirus.ui.contract.AntivirusAppsPresenterContract;
import core.cleaner.app.antivirus.ui.contract.AntivirusAppsView;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import app.file.util.AppUtils;

public class AntivirusAppsPresenter extends BasePresenter<AntivirusAppsView> implements AntivirusAppsPresenterContract {
    public static final Logger2 LOG = Logger2.forClass(AntivirusAppsPresenter.class);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScanAppTask scanTask;

    public final ScanAppTask.Listener scanListener = new ScanAppTask.Listener() {
        public long lastUpdateTime;

        @Override
        public void onScanStart() {
            // The view is read again at callback time, not captured when the scan starts, so a
            // callback after detachment sees null and is dropped.
            AntivirusAppsView view = AntivirusAppsPresenter.this.view;
            if (view != null) {
                view.showScanning();
            }
        }

        @Override
        public void onScanComplete(ScanResult scanResult) {
            AntivirusAppsView view = AntivirusAppsPresenter.this.view;
            if (view != null) {
                view.showScanResult(scanResult);
            }
        }
    };

    @Override
    public void onDestroy() {
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public void ignoreApp(String packageName) {
        AntivirusAppsView view = this.view;
        if (view == null) {
            return;
        }
        // The ignored entry is written on the calling thread before the view is told to return to
        // its safe state.
        IgnoredAppStore.getInstance(view.getContext()).addIgnoredApp(new IgnoredApp(packageName));
        view.restoreSafeState();
    }

    @Override
    public void startScan(String packageName) {
        AntivirusAppsView view = this.view;
        if (view == null) {
            return;
        }
        // An uninstalled package gets the uninstalled message and no task is created.
        if (!AppUtils.isPackageInstalled(view.getContext(), packageName)) {
            view.showAppUninstalled();
            return;
        }

        // Only the latest task is kept in the field, and that is the one onDestroy cancels.
        scanTask = new ScanAppTask(view.getContext(), packageName);
        scanTask.listener = scanListener;
        TaskExecutor.execute(scanTask);
    }
}
