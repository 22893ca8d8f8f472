package contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface WifiSecurityPresenter extends Presenter<WifiSecurityView> {
    /**
     * Shows whether Wi-Fi is off, not connected or connected (asking first when the network is trusted).
     */
    void checkWifiState();

    void startScan();

    /**
     * The user chose to scan a trusted network all the same.
     */
    void onConfirmed();

    /**
     * The user keeps using the risky network: it becomes trusted.
     */
    void trustCurrentWifi();
}
