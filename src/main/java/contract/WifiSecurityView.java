package contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.Vector;

import model.WifiCheckResult;

public interface WifiSecurityView extends MvpView {
    void showWifiNotAvailable();

    void showWifiNotConnected();

    void showConnectedWifi(String wifiName);

    void showScanningState();

    void showNetAccessResult(WifiCheckResult result);

    void showAuthResult(WifiCheckResult result);

    void showSslStripResult(WifiCheckResult result);

    void showSslSplitResult(WifiCheckResult result);

    /**
     * All checks are done; {@code risks} holds the failed ones.
     */
    void showScanResults(Vector<WifiCheckResult> risks);

    void showRiskyResult();

    void showNoThreatsResult();
}
