package applock.presenter;

import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;

import applock.contract.DisguiseLockView;
import applock.load.LockedAppsLoader;
import app.lock.model.AppLockItem;

import java.util.List;

/**
 * Shows the loaded locked apps on the disguise page.
 */
public class DisguiseLockCallback implements LockedAppsLoader.Listener {

    public final DisguiseLockPresenter presenter;

    public DisguiseLockCallback(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(List<AppLockItem> items) {
        DisguiseLockView view = (DisguiseLockView) presenter.view;
        if (view != null) {
            view.showDisguiseApps(items);
        }
    }
}
