package androidx.core.view.inputmethod;

import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import permissioncontract.PermissionManagerAppView;
import runtimepermission.PermissionHelper;

/**
 * Permission check answered: the view goes on loading.
 */
public final class PermissionCheckCallback implements PermissionHelper.Callback {
    public final PermissionManagerAppPresenter presenter;
    public final int which;

    public PermissionCheckCallback(PermissionManagerAppPresenter presenter, int which) {
        this.presenter = presenter;
        this.which = which;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        PermissionManagerAppView view = (PermissionManagerAppView) presenter.getView();
        if (view != null) {
            view.onPermissionCheck(granted);
        }
    }
}
