package permissionmain;

import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * The permission manager's main screen: its title bar has a search mode on the apps tab.
 */
public interface PermissionManagerView extends MvpView {
    void setupTitleBar();

    void resetTitleBar();
}
