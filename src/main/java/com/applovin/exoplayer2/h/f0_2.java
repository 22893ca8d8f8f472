package com.applovin.exoplayer2.h;

import androidx.browser.trusted.RecycleBinTaskRunnable;

import business.ScreenshotController;
import callback.TaskCallback;
import com.alsato.boost.permissionmanager.ui.persenter.AppPermissionsPresenter;

import packagequery.PackageQuery;
import permissioncontract.AppPermissionsView;
import permissiondata.AppPermissionInfo;

import screenshotmodel.RecycledScreenshot;

import java.util.List;

/**
 * Reads one app's permissions off the main thread and shows them, with the count of sensitive ones;
 * or (the screenshot recycle bin's form) puts recycled screenshots back where they were deleted from,
 * reports each one restored, then runs the done task.
 */
public final class f0_2 implements Runnable {
    public final AppPermissionsPresenter presenter;
    public final PackageQuery packageQuery;
    public final String packageName;
    public final AppPermissionsView view;
    public final int which;
    public final ScreenshotController controller;
    public final List<RecycledScreenshot> screenshots;
    public final TaskCallback callback;
    public final RecycleBinTaskRunnable done;

    public f0_2(AppPermissionsPresenter presenter, PackageQuery packageQuery, String packageName, AppPermissionsView view, int which) {
        this.presenter = presenter;
        this.packageQuery = packageQuery;
        this.packageName = packageName;
        this.view = view;
        this.which = which;
        this.controller = null;
        this.screenshots = null;
        this.callback = null;
        this.done = null;
    }

    public f0_2(ScreenshotController controller, List<RecycledScreenshot> screenshots, TaskCallback callback, RecycleBinTaskRunnable done, int which) {
        this.presenter = null;
        this.packageQuery = null;
        this.packageName = null;
        this.view = null;
        this.which = which;
        this.controller = controller;
        this.screenshots = screenshots;
        this.callback = callback;
        this.done = done;
    }

    @Override
    public void run() {
        if (controller != null) {
            for (RecycledScreenshot screenshot : screenshots) {
                if (controller.restore(screenshot)) {
                    callback.onResult(screenshot.path);
                }
            }
            done.run();
            return;
        }
        final List<AppPermissionInfo> permissions = packageQuery.queryPackagePermissions(packageName);
        int sensitive = 0;
        for (AppPermissionInfo permission : permissions) {
            if (permission.sensitive) {
                sensitive++;
            }
        }
        final int sensitiveCount = sensitive;
        presenter.handler.post(() -> view.showPermissionList(sensitiveCount, permissions));
    }
}
