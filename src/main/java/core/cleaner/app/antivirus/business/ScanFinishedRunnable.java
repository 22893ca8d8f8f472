package core.cleaner.app.antivirus.business;

import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;

/**
 * The scan is over: hand the grouped result to the screen.
 */
public final class ScanFinishedRunnable implements Runnable {
    public final AntivirusScanner scanner;

    public ScanFinishedRunnable(AntivirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        AntivirusScanner.ScanCallback callback = scanner.callback;
        AntivirusView view = callback == null ? null : callback.getView();
        if (view == null) {
            return;
        }
        view.onScanFinished(scanner.scanStats);
    }
}
