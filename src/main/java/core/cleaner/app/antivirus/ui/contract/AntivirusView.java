package core.cleaner.app.antivirus.ui.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.antivirus.model.ScanResult2;
import app.antivirus.model.ThreatItem;

public interface AntivirusView extends MvpView {
    Context getContext();

    void startProgressAnimation();

    void updateProgress(int progress);

    void updateStatusColors(int dangerCount, int suggestionCount);

    void startScanning();

    void updateAppScanProgress(int progressNum);

    void finishAppScan(int progressNum);

    void setDetailsText(String text);

    void startVirusScanUi();

    void updateVirusScanProgress(int progressNum);

    void finishVirusScan(int progressNum);

    void startMalwareScanUi();

    void setMalwareProgress(int progress);

    void setMalwareProgressValue(int progress);

    void showResultDelayed(boolean resolvedJustNow);

    void loadResultAd();

    void uninstallSingleApp(ThreatItem threatItem);

    void uninstallApp(ThreatItem threatItem);

    void onScanFinished(ScanResult2 scanResult);

    void onThreatRemoved(ThreatItem threat);
}
