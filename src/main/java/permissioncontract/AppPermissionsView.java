package permissioncontract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

/**
 * The screen that lists one app's permissions.
 */
public interface AppPermissionsView extends MvpView {
    void onPermissionCheck(boolean granted);

    void showPermissionList(int commentCount, List permissionList);
}
