/*
 * Main-thread step that shows the size of scannedResults as the scanned count and sets progress to
 * 10. It then pushes that size and the total count to the presenter and tells the view the scan
 * has finished. It does nothing without a callback, and each view call is skipped when getView()
 * returns null.
 */
package app.antivirus.task;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;

import app.antivirus.ui.view.AntivirusView;

public final class ScanProgressTask implements Runnable {

    public final AntivirusScanner outerClass;

    public ScanProgressTask(AntivirusScanner outer) {
        this.outerClass = outer;
    }

    @Override
    public final void run()  {
        final AntivirusScanner antivirusScanner = this.outerClass;
        if (antivirusScanner.callback != null) {

            // scannedResults is the same list that scanStats exposes as appRisks.
            final int size = antivirusScanner.scannedResults.size();
            AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view != null) {
                view.updateScannedCount(size);
                // 10 is also the lowest value that AntivirusScanner's progress mapping produces.
                view.setProgress(10);
            }

            // the scan progress is finished, so update the count
            ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).updateCounts(antivirusScanner.scannedResults.size(), antivirusScanner.scanStats.getTotalCount());

            AntivirusView view2 = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view2 != null) {
                view2.onScanFinished();
            }
        }
    }
}
