package com.alsato.boost.applock.ui.presenter;

import com.alsato.boost.applock.config.ConfigChangeController;

import com.alsato.boost.applock.business.AppLockManager;
import app.lock.model.AppLockItem;

/**
 * Marks an app as disguised and, on success, notifies the view through the presenter's handler.
 */
public class DisguiseLockTask implements Runnable {

    public final DisguiseLockPresenter presenter;
    public final AppLockItem item;

    public DisguiseLockTask(DisguiseLockPresenter presenter, AppLockItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void run() {
        AppLockManager manager = presenter.disguiseController;
        boolean isSucceed = false;
        if (manager.dao.updateDisguised(new AppLockItem(item.packageName, true)) > 0) {
            ConfigChangeController.sendConfigChanged(manager.context, 13);
            isSucceed = true;
        }
        if (isSucceed) {
            presenter.handler.post(new DisguiseLockResultRunnable(this));
        } else {
            DisguiseLockPresenter.LOGGER.error("Disguise lock app failed", null);
        }
    }
}
