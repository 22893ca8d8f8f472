package com.alsato.boost.phoneboost.ui.presenter;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

import app.boost.task.ScanMemoryTask;
import core.app.main.boost.ui.contract.ScanMemoryActions;
import core.app.main.boost.ui.contract.ScanMemoryView;

/**
 * Scans the apps running in the background, showing them as they are found.
 */
public class ScanMemoryPresenter extends BasePresenter<ScanMemoryView> implements ScanMemoryActions {
    public ScanMemoryTask scanTask;

    public final ScanMemoryTask.ScanListener scanListener = new ScanMemoryTask.ScanListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onScanning(long size, boolean isAppMode, List<RunningApp> runningApps) {
            ScanMemoryView view = getView();
            if (view != null) {
                view.showScanResult(size, isAppMode, runningApps);
            }
        }

        @Override
        public void onResult(long size, boolean isAppMode, List<RunningApp> runningApps) {
            ScanMemoryView view = getView();
            if (view != null) {
                view.onScanComplete(size, isAppMode, runningApps);
            }
        }
    };

    @Override
    public void startScan() {
        ScanMemoryView view = getView();
        if (view == null) {
            return;
        }
        if (hasUsageAccess(view.getContext())) {
            view.hidePermissionView();
        } else {
            view.showPermissionView();
        }
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
        }
        scanTask = new ScanMemoryTask(view.getContext());
        scanTask.listener = scanListener;
        TaskExecutor.execute(scanTask);
    }

    /**
     * Since Android 8 the apps running in the background are only known with usage access.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onDropView() {
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }
}
