package applock.contract;

import com.alsato.boost.applock.model.AppInfo;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;
import java.util.Set;

/**
 * The first app lock page: shows the installed apps with the suggested ones already chosen.
 */
public interface InitAppLockView extends MvpView {

    void onAppsLoaded(List<AppInfo> appList, Set<AppInfo> lockedApps);

    void onLoadError(String message);
}
