package permissioncontract;

import com.alsato.boost.permissionmanager.model.AppPermissionViewModel;
import com.welvelix.common.ui.mvp.view.MvpView;

import packagequery.PackageQuery;

import java.util.List;
import java.util.Map;

/**
 * The permission manager's sensitive permissions tab: the apps under each permission group.
 */
public interface PermissionManagerLabelView extends MvpView {
    void onPermissionCheck(boolean granted);

    void showLabels(Map<PackageQuery.PermissionGroup, List<AppPermissionViewModel>> groups);
}
