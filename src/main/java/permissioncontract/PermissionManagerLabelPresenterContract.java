package permissioncontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Presenter of the permission manager's sensitive permissions tab.
 */
public interface PermissionManagerLabelPresenterContract extends Presenter {
    void checkPermissionAndLoad();

    void loadLabels();
}
