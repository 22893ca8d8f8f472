package core.cleaner.app.antivirus.business;

import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;

/**
 * The ignore list is loaded: the scan of risks starts.
 */
public final class IgnoreListLoadedRunnable implements Runnable {
    public final AntivirusScanner scanner;

    public IgnoreListLoadedRunnable(AntivirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        AntivirusScanner.ScanCallback callback = scanner.callback;
        AntivirusView view = callback == null ? null : callback.getView();
        if (view == null) {
            return;
        }
        view.startScanning();
        view.startProgressAnimation();
    }
}
