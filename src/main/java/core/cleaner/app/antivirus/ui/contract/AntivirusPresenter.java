package core.cleaner.app.antivirus.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.List;

import app.antivirus.model.ThreatItem;
import core.cleaner.app.antivirus.ui.model.ThreatListItem;

public interface AntivirusPresenter extends Presenter<AntivirusView> {
    void startScan();

    void onThreatSelected(ThreatItem threatItem);

    void onUninstallRequested(ThreatItem threatItem);

    void onUninstallFinished();

    void onResume();

    void onScanResultsReady(List<ThreatListItem> results);

    void onEnableRealtimeProtection(ThreatItem threatItem);

    void onIgnoreThreat(ThreatItem threatItem);

    void onCleanClipboard(ThreatItem threatItem);
}
