package core.cleaner.app.antivirus.business;

import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;

/**
 * The scan of the installed apps starts.
 */
public final class AppScanStartedRunnable implements Runnable {
    public final AntivirusScanner scanner;

    public AppScanStartedRunnable(AntivirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        AntivirusScanner.ScanCallback callback = scanner.callback;
        AntivirusView view = callback == null ? null : callback.getView();
        if (view == null) {
            return;
        }
        view.startVirusScanUi();
    }
}
