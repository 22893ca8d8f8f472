package com.applovin.exoplayer2.d;

import com.alsato.boost.permissionmanager.model.AppPermissionViewModel;
import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import packagequery.PackageQuery;
import permissioncontract.PermissionManagerLabelView;

import java.util.List;
import java.util.Map;

/**
 * Sorts the apps into the sensitive permission groups off the main thread and shows them.
 */
public final class LoadPermissionLabelsRunnable implements Runnable {
    public final PermissionManagerLabelPresenter presenter;
    public final PermissionManagerLabelView view;
    public final PackageQuery packageQuery;
    public final int which;

    public LoadPermissionLabelsRunnable(PermissionManagerLabelPresenter presenter, PermissionManagerLabelView view, PackageQuery packageQuery, int which) {
        this.presenter = presenter;
        this.view = view;
        this.packageQuery = packageQuery;
        this.which = which;
    }

    @Override
    public void run() {
        final Map<PackageQuery.PermissionGroup, List<AppPermissionViewModel>> groups = packageQuery.queryGroups();
        presenter.handler.post(() -> view.showLabels(groups));
    }
}
