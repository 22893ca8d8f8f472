package com.alsato.boost.networkspeed.ui.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alsato.boost.networkanalysis.business.NetworkSpeedHelper;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import speedcontract.NetworkSpeedTestPresenterInterface;
import speedcontract.NetworkSpeedTestView;

/**
 * Runs the speed test: looks up the address, then measures download and upload one after the other,
 * handing the screen each phase, its progress and its result.
 */
public class NetworkSpeedTestPresenter extends BasePresenter<NetworkSpeedTestView> implements NetworkSpeedTestPresenterInterface {
    public static final Logger LOG = Logger.forClass(NetworkSpeedTestPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public NetworkSpeedHelper.Cancellation cancellation;
    public volatile boolean running;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void checkPermissions() {
        NetworkSpeedTestView view = getView();
        if (view == null || running) {
            return;
        }
        if (!isNetworkConnected(view.getContext())) {
            LOG.debug("No network, nothing to test");
            view.startGauge(false);
            return;
        }
        running = true;
        view.startGauge(true);
        NetworkSpeedHelper helper = NetworkSpeedHelper.fromSettings(view.getContext());
        NetworkSpeedHelper.Cancellation cancellation = new NetworkSpeedHelper.Cancellation();
        this.cancellation = cancellation;
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runTest(helper, cancellation));
    }

    public void post(Runnable action, NetworkSpeedHelper.Cancellation cancellation) {
        handler.post(() -> {
            if (!cancellation.cancelled && getView() != null) {
                action.run();
            }
        });
    }

    public void runTest(NetworkSpeedHelper helper, NetworkSpeedHelper.Cancellation cancellation) {
        String[] ipInfo = helper.fetchIpInfo();
        post(() -> {
            if (ipInfo == null) {
                getView().showUnknownInfo();
            } else {
                getView().showLocation(ipInfo[0], ipInfo[1]);
            }
            getView().startDownloadPhase();
        }, cancellation);

        long downloadSpeed = helper.measureDownload(speed -> post(() -> getView().showDownloadProgress(speed), cancellation), cancellation);
        post(() -> {
            if (downloadSpeed < 0) {
                getView().onDownloadFailed();
            } else {
                getView().onDownloadComplete(downloadSpeed);
            }
            getView().startUploadPhase();
        }, cancellation);

        long uploadSpeed = helper.measureUpload(speed -> post(() -> getView().showUploadProgress(speed), cancellation), cancellation);
        post(() -> {
            running = false;
            if (uploadSpeed < 0) {
                getView().onUploadFailed();
            } else {
                getView().onUploadComplete(uploadSpeed);
            }
        }, cancellation);
    }

    @Override
    public boolean isTestRunning() {
        return running;
    }

    @Override
    public void cancelAllTasks() {
        if (cancellation != null) {
            cancellation.cancelled = true;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        running = false;
    }
}
