package permissioncontract;

import com.welvelix.common.ui.mvp.view.MvpView;

import packagequery.PackageQuery;

import java.util.List;

/**
 * The permission manager's apps tab.
 */
public interface PermissionManagerAppView extends MvpView {
    void onPermissionCheck(boolean granted);

    void showApps(List<PackageQuery.AppSummary> apps);
}
