package app.cleaner.main.lock.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.lock.model.AppLockItem;

/**
 * Loads the locked apps for the disguise page and disguises or restores them.
 */
public interface DisguiseLockPresenterContract extends Presenter {

    void startLoading();

    void cancelInit();

    void disguiseApp(AppLockItem item);

    void restoreApp(AppLockItem item);

    void disguiseLockApps();

    void undisguiseLockApps();
}
