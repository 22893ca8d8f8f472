/*
 * Main-thread step that starts the clipboard part of the scan screen: it tells the view to start
 * the clipboard scan, then resets the clipboard view and shows the clipboard privacy description.
 */
package app.antivirus.task;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;

import app.antivirus.ui.view.AntivirusView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public final class ClipboardPrivacyTask implements Runnable {

    public final AntivirusScanner outerClass;

    public ClipboardPrivacyTask(AntivirusScanner antivirusScanner) {
        this.outerClass = antivirusScanner;
    }

    @Override
    public final void run( ) {
        final AntivirusScanner antivirusScanner = this.outerClass;
        if (antivirusScanner.callback != null) {
            AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view != null) {
                view.startClipboardScan();
            }

            // The view is fetched again instead of reused, so each of the two steps is skipped on
            // its own if getView() returns null at that moment.
            AntivirusView view2 = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view2 != null) {
                view2.resetClipboardView();
                view2.showClipboardMessage(view2.getContext().getString(R.string.desc_clipboard_privacy));
            }

        }
    }
}
