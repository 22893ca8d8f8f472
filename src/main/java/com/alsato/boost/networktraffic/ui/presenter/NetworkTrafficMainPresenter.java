/*
 * Runs one traffic scan at a time for the attached view and delivers the result no sooner than a
 * given minimum time after the start. startScan records the start time and the minimum, then runs
 * a ScanTask on the task executor with scanListener attached. The listener either delivers the
 * result at once or posts the delivery to the main handler for the remaining time.
 */
package com.alsato.boost.networktraffic.ui.presenter;

import trafficmodel.TrafficEntry;
import trafficmodel.TrafficResult;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import trafficcontract.NetworkTrafficPresenter;
import trafficcontract.NetworkTrafficView;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import com.welvelix.common.TaskExecutor;
import com.welvelix.common.Logger;

import traffictask.ScanTask;

public class NetworkTrafficMainPresenter extends BasePresenter implements NetworkTrafficPresenter {

    public static final Logger LOG = Logger.forClass(NetworkTrafficMainPresenter.class);

    public ScanTask scanTask;
    public boolean isScanning = false;
    public long startTime;
    public long minDuration;
    public Handler handler;

    @Override
    public final void onTakeView(MvpView mvpView) {
        // scanListener uses this main-thread handler to delay delivery.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startScan(int type, long minDuration) {
        NetworkTrafficView view = (NetworkTrafficView) this.view;
        if (view == null) {
            return;
        }

        // A second call while a scan is running, such as from another onStart, is ignored rather
        // than starting a parallel task.
        if (isScanning) {
            LOG.debug("isScanning");
            return;
        }
        isScanning = true;
        this.minDuration = minDuration;
        startTime = System.currentTimeMillis();

        scanTask = new ScanTask(view.getContext(), type);
        scanTask.listener = scanListener;
        TaskExecutor.execute(scanTask, new Void[]{});
    }

    @Override
    public final void onDropView() {
        if (scanTask != null) {
            // The listener is cleared before cancelling so a late result never reaches a dropped
            // view; isScanning is reset so the next view can scan.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        isScanning = false;
    }

    public final ScanTask.Listener scanListener = new ScanTask.Listener() {
        @Override
        public final void onScanComplete(Pair<List<TrafficEntry>, TrafficResult> usedDataForAllModeAsyncRunner) {
            NetworkTrafficView view = (NetworkTrafficView) NetworkTrafficMainPresenter.this.view;
            if (view == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long costTime = currentTime - startTime;
            // keep the scan animation visible for at least minDuration
            if (costTime < minDuration) {
                // For example, with a minimum of 5122 ms and a scan that took 2000 ms, delivery is
                // posted 3122 ms later and isScanning stays true until then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.showScanComplete(usedDataForAllModeAsyncRunner);
                        isScanning = false;
                    }
                }, minDuration - costTime);
                return;
            } else {
                view.showScanComplete(usedDataForAllModeAsyncRunner);
            }
            isScanning = false;
        }
    };

}
