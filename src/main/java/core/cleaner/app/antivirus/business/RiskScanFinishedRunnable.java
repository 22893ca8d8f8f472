package core.cleaner.app.antivirus.business;

import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;

/**
 * The check of the phone's own risks is done.
 */
public final class RiskScanFinishedRunnable implements Runnable {
    public final AntivirusScanner scanner;

    public RiskScanFinishedRunnable(AntivirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        AntivirusScanner.ScanCallback callback = scanner.callback;
        AntivirusView view = callback == null ? null : callback.getView();
        if (view == null) {
            return;
        }
        view.finishAppScan(scanner.scannedResults.size());
        view.updateStatusColors(scanner.scannedResults.size(), 0);
    }
}
