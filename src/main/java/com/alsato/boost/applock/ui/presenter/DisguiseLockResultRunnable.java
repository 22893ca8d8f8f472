package com.alsato.boost.applock.ui.presenter;

import applock.contract.DisguiseLockView;

/**
 * Tells the view of {@link DisguiseLockPresenter} that an app has been disguised.
 */
public class DisguiseLockResultRunnable implements Runnable {

    public final DisguiseLockTask task;

    public DisguiseLockResultRunnable(DisguiseLockTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DisguiseLockView view = (DisguiseLockView) task.presenter.view;
        if (view == null) {
            return;
        }
        view.onAppSelected(task.item);
    }
}
