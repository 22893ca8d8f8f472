package core.cleaner.app.antivirus.business;

import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;

/**
 * The clipboard holds private text: count it among the risks found so far.
 */
public final class ClipboardRiskRunnable implements Runnable {
    public final AntivirusScanner scanner;

    public ClipboardRiskRunnable(AntivirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        AntivirusScanner.ScanCallback callback = scanner.callback;
        AntivirusView view = callback == null ? null : callback.getView();
        if (view == null) {
            return;
        }
        view.updateAppScanProgress(scanner.scannedResults.size());
    }
}
