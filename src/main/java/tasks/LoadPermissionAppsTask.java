package tasks;

import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import packagequery.PackageQuery;
import permissioncontract.PermissionManagerAppView;

import java.util.List;

/**
 * Reads the apps and their sensitive permission groups off the main thread and shows them.
 */
public final class LoadPermissionAppsTask implements Runnable {
    public final int which;
    public final PermissionManagerAppPresenter presenter;
    public final PackageQuery packageQuery;

    public LoadPermissionAppsTask(int which, PermissionManagerAppPresenter presenter, PackageQuery packageQuery) {
        this.which = which;
        this.presenter = presenter;
        this.packageQuery = packageQuery;
    }

    @Override
    public void run() {
        final List<PackageQuery.AppSummary> apps = packageQuery.queryApps();
        presenter.handler.post(() -> {
            PermissionManagerAppView view = (PermissionManagerAppView) presenter.getView();
            if (view != null) {
                view.showApps(apps);
            }
        });
    }
}
