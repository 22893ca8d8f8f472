package com.alsato.boost.wifisecurity.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.wifisecurity.business.WifiSecurityChecker;
import com.alsato.boost.wifisecurity.business.WifiWhiteList;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import contract.WifiSecurityPresenter;
import contract.WifiSecurityView;
import dialogs.ConfirmDialog;
import model.WifiCheckResult;

/**
 * Wi-Fi security: finds the network the device is on, runs the checks in the background and hands the
 * screen each result; follows Wi-Fi changes (turned on, connected, or left after a risk was found).
 */
public class WifiSecurityMainPresenter extends BasePresenter<WifiSecurityView> implements WifiSecurityPresenter {
    public static final Logger LOG = Logger.forClass(WifiSecurityMainPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public String currentSsid;
    public boolean scanStarted;
    public boolean riskFound;
    public BroadcastReceiver wifiReceiver;

    @Override
    public void onTakeView(WifiSecurityView view) {
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    onWifiChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        ContextCompat.registerReceiver(view.getContext(), wifiReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDropView() {
        if (wifiReceiver != null) {
            getView().getContext().unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public void onWifiChanged() {
        WifiSecurityView view = getView();
        if (view == null) {
            return;
        }
        String ssid = WifiSecurityChecker.getConnectedSsid(view.getContext());
        if (riskFound) {
            if (ssid == null || !ssid.equals(currentSsid)) {
                riskFound = false;
                view.showRiskyResult();
            }
        } else if (!scanStarted) {
            checkWifiState();
        }
    }

    @Override
    public void checkWifiState() {
        WifiSecurityView view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            view.showWifiNotAvailable();
            return;
        }
        String ssid = WifiSecurityChecker.getConnectedSsid(context);
        if (ssid == null) {
            view.showWifiNotConnected();
            return;
        }
        currentSsid = ssid;
        if (WifiWhiteList.contains(context, ssid)) {
            ConfirmDialog.newInstance(context.getString(R.string.title_wifi_in_white_list),
                            context.getString(R.string.msg_wifi_in_white_list, ssid))
                    .showSafely((FragmentActivity) context, "ConfirmScanTrustedWifi");
            return;
        }
        view.showConnectedWifi(ssid);
    }

    @Override
    public void onConfirmed() {
        if (getView() != null && currentSsid != null) {
            getView().showConnectedWifi(currentSsid);
        }
    }

    @Override
    public void startScan() {
        WifiSecurityView view = getView();
        if (view == null || scanStarted) {
            return;
        }
        scanStarted = true;
        view.showScanningState();
        WifiSecurityChecker checker = new WifiSecurityChecker(view.getContext());
        String ssid = currentSsid;
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Vector<WifiCheckResult> risks = new Vector<>();
            WifiCheckResult netAccess = checker.checkNetAccess();
            post(() -> getView().showNetAccessResult(netAccess));
            WifiCheckResult auth = checker.checkAuth(ssid);
            post(() -> getView().showAuthResult(auth));
            WifiCheckResult sslStrip = checker.checkSslStrip();
            post(() -> getView().showSslStripResult(sslStrip));
            WifiCheckResult sslSplit = checker.checkSslSplit();
            post(() -> getView().showSslSplitResult(sslSplit));
            for (WifiCheckResult result : new WifiCheckResult[]{netAccess, auth, sslStrip, sslSplit}) {
                if (!result.isSafe) {
                    risks.add(result);
                }
            }
            post(() -> {
                riskFound = !risks.isEmpty();
                getView().showScanResults(risks);
            });
        });
    }

    public void post(Runnable action) {
        handler.post(() -> {
            if (getView() != null) {
                action.run();
            }
        });
    }

    @Override
    public void trustCurrentWifi() {
        WifiSecurityView view = getView();
        if (view == null || currentSsid == null) {
            return;
        }
        WifiWhiteList.add(view.getContext(), currentSsid);
        riskFound = false;
        view.showNoThreatsResult();
    }
}
