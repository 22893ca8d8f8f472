/*
 * Runs a battery scan by building a BatterySaverScanTask for the view's context, attaching the
 * shared scanCallback and submitting it to TaskExecutor. The callback forwards results or errors
 * to the view. cancelScan detaches the callback before cancelling and dropping the task.
 */
package com.alsato.boost.batterysaver.ui.presenter;

import shared.cleaner.app.batterysaver.business.BatterySaverScanTask;
import shared.cleaner.app.batterysaver.model.AppPowerItem;
import shared.cleaner.app.batterysaver.ui.contract.BatterySaverMainContract;
import shared.cleaner.app.batterysaver.ui.contract.BatterySaverMainView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class BatterySaverMainPresenter extends BasePresenter<BatterySaverMainView> implements BatterySaverMainContract {

    public BatterySaverScanTask scanTask;


    @Override
    public void startScan() {
        BatterySaverMainView view = this.view;
        // Without an attached view, no task is created.
        if (view == null) {
            return;
        }

        // scan tasks


        scanTask = new BatterySaverScanTask(view.getContext());
        // The callback is attached before execute so that it is in place when the task runs.
        scanTask.callback = scanCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public void cancelScan() {
        // With no running scan, nothing happens; after a cancel, scanTask is null again.
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }


    public final BatterySaverScanTask.Callback scanCallback = new BatterySaverScanTask.Callback() {

        @Override
        public void onScanComplete(List<AppPowerItem> highPowerAppList, Set<AppPowerItem> runningAppList) {
            BatterySaverMainView view = BatterySaverMainPresenter.this.view;
            // The view may have been detached while the scan ran; in that case the result is
            // dropped.
            if (view == null) {
                return;
            }

            view.showScanResult(highPowerAppList, runningAppList);
        }

        @Override
        public void onScanError(String error) {
            BatterySaverMainView view = BatterySaverMainPresenter.this.view;
            // Same guard as onScanComplete; the error text is not passed on, showScanError takes
            // no arguments.
            if (view == null) {
                return;
            }

            view.showScanError();
        }
    };

}
