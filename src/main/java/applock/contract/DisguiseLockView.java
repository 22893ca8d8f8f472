package applock.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.lock.model.AppLockItem;

import java.util.List;

/**
 * The disguise page: the locked apps, each shown behind a fake "app has stopped" dialog or not.
 */
public interface DisguiseLockView extends MvpView {

    void showDisguiseApps(List<AppLockItem> disguiseApps);

    void refreshDisguiseApps(List<AppLockItem> newDisguiseApps);

    void onAppSelected(AppLockItem selectedApp);

    void onAppDeselected(AppLockItem deSelectApp);
}
