package callbacks;

import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import permissioncontract.PermissionManagerLabelView;
import runtimepermission.PermissionHelper;

/**
 * Permission check answered: the view goes on loading.
 */
public final class LabelPermissionCallback implements PermissionHelper.Callback {
    public final PermissionManagerLabelPresenter presenter;
    public final int which;

    public LabelPermissionCallback(PermissionManagerLabelPresenter presenter, int which) {
        this.presenter = presenter;
        this.which = which;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        PermissionManagerLabelView view = (PermissionManagerLabelView) presenter.getView();
        if (view != null) {
            view.onPermissionCheck(granted);
        }
    }
}
