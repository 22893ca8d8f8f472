package com.applovin.exoplayer2.h;

import com.alsato.boost.permissionmanager.ui.persenter.AppPermissionsPresenter;

import packagequery.PackageQuery;
import permissioncontract.AppPermissionsView;
import permissiondata.AppPermissionInfo;

import java.util.List;

/**
 * Reads one app's permissions off the main thread and shows them, with the count of sensitive ones.
 */
public final class f0_2 implements Runnable {
    public final AppPermissionsPresenter presenter;
    public final PackageQuery packageQuery;
    public final String packageName;
    public final AppPermissionsView view;
    public final int which;

    public f0_2(AppPermissionsPresenter presenter, PackageQuery packageQuery, String packageName, AppPermissionsView view, int which) {
        this.presenter = presenter;
        this.packageQuery = packageQuery;
        this.packageName = packageName;
        this.view = view;
        this.which = which;
    }

    @Override
    public void run() {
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
