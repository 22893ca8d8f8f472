package com.alsato.boost.batterysaver.ui.presenter;

import app.cleaner.main.batterysaver.business.BatterySaverScanTask;
import app.cleaner.main.batterysaver.model.AppPowerItem;
import app.cleaner.main.batterysaver.ui.contract.BatterySaverMainContract;
import app.cleaner.main.batterysaver.ui.contract.BatterySaverMainView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class BatterySaverMainPresenter extends BasePresenter<BatterySaverMainView> implements BatterySaverMainContract {

    public BatterySaverScanTask scanTask;


    @Override
    public void startScan() {
        BatterySaverMainView view = this.mvpView;
        if (view == null) {
            return;
        }

        // scan tasks


        scanTask = new BatterySaverScanTask(view.getContext());
        scanTask.callback = scanCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public void cancelScan() {
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }


    public final BatterySaverScanTask.Callback scanCallback = new BatterySaverScanTask.Callback() {

        @Override
        public void onScanComplete(List<AppPowerItem> highPowerAppList, Set<AppPowerItem> runningAppList) {
            BatterySaverMainView view = mvpView;
            if (view == null) {
                return;
            }

            view.showScanResult(highPowerAppList, runningAppList);
        }

        @Override
        public void onScanError(String error) {
            BatterySaverMainView view = mvpView;
            if (view == null) {
                return;
            }

            view.showScanError();
        }
    };

}
