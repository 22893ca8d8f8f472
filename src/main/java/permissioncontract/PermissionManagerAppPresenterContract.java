package permissioncontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Presenter of the permission manager's apps tab.
 */
public interface PermissionManagerAppPresenterContract extends Presenter {
    void checkPermissionAndLoad();

    void loadPermissionApps();
}
