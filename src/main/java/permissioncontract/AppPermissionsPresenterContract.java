package permissioncontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Presenter of the screen that lists one app's permissions.
 */
public interface AppPermissionsPresenterContract extends Presenter {
    void checkPermissionAndLoad();

    void queryPackagePermissions(String packageName);
}
