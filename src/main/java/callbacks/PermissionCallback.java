package callbacks;

import com.alsato.boost.permissionmanager.ui.persenter.AppPermissionsPresenter;

import permissioncontract.AppPermissionsView;
import runtimepermission.PermissionHelper;

/**
 * Permission check answered: the view goes on loading.
 */
public final class PermissionCallback implements PermissionHelper.Callback {
    public final AppPermissionsPresenter presenter;
    public final int which;

    public PermissionCallback(AppPermissionsPresenter presenter, int which) {
        this.presenter = presenter;
        this.which = which;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        AppPermissionsView view = (AppPermissionsView) presenter.getView();
        if (view != null) {
            view.onPermissionCheck(granted);
        }
    }
}
