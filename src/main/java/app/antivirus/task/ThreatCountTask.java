/*
 * Main-thread step that shows the size of scannedResults as the view's threat count. It does
 * nothing when there is no callback or no view.
 */
package app.antivirus.task;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;

import app.antivirus.ui.view.AntivirusView;

public final class ThreatCountTask implements Runnable {

    public final AntivirusScanner outerClass;

    public ThreatCountTask(AntivirusScanner outer) {
        this.outerClass = outer;
    }

    @Override
    public final void run( ) {
        final AntivirusScanner antivirusScanner = this.outerClass;
        if (antivirusScanner.callback != null) {

            final int size = antivirusScanner.scannedResults.size();
            // getView() can return null; in that case the count is not shown.
            AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view != null) {
                view.updateThreatCount(size);
            }
        }
    }
}
