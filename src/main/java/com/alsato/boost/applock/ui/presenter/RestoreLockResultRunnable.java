package com.alsato.boost.applock.ui.presenter;

import applock.contract.DisguiseLockView;

/**
 * Tells the view of {@link DisguiseLockPresenter} that an app has been restored.
 */
public class RestoreLockResultRunnable implements Runnable {

    public final RestoreLockTask task;

    public RestoreLockResultRunnable(RestoreLockTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DisguiseLockView view = (DisguiseLockView) task.presenter.view;
        if (view == null) {
            return;
        }
        view.onAppDeselected(task.item);
    }
}
