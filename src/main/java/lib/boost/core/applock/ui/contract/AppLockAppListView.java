package lib.boost.core.applock.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.lock.ui.adapter.AppLockHeaderItem;
import lib.boost.core.applock.model.AppIconInfo;

import java.util.List;

/**
 * The grid of locked apps on the app lock's main page.
 */
public interface AppLockAppListView extends MvpView {

    void showLoadLockAppsStarted(String lockApp);

    void showLoadLockAppsComplete(List<AppIconInfo> appIconInfos);

    void showItemsHeader(AppLockHeaderItem headerInfo);

    void showLockEnabled(boolean enabled);
}
