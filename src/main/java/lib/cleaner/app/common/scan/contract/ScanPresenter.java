package lib.cleaner.app.common.scan.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * A presenter that scans once the screen has the storage permission it needs.
 */
public interface ScanPresenter extends Presenter<ScanView> {
    void startScan();
}
