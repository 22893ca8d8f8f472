/*
 * Main-thread step that pushes the current threat count and total count from scanStats to the
 * presenter's callback, if a callback is set.
 */
package app.antivirus.task;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;

public final class ProgressUpdateTask implements Runnable {

    public final AntivirusScanner outerClass;

    public ProgressUpdateTask(AntivirusScanner outer) {
        this.outerClass = outer;
    }

    @Override
    public final void run() {
        final AntivirusScanner antivirusScanner = this.outerClass;
        // The cast is needed because updateCounts is not part of the ScanCallback interface.
        if (antivirusScanner.callback != null) {
            ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).updateCounts(antivirusScanner.scanStats.getThreatCount(), antivirusScanner.scanStats.getTotalCount());
        }
    }
}
