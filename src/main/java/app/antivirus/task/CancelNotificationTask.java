/*
 * Main-thread step that passes scanStats to the view to display the scan result and then removes
 * the reminder notification. It does nothing unless the scanner has a callback and that callback
 * currently returns a view.
 */
package app.antivirus.task;

import android.app.NotificationManager;
import android.content.Context;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;

import app.antivirus.model.ScanResult2;
import app.antivirus.ui.view.AntivirusView;
import app.cleaner.core.main.reminder.UsageTracker;

public final class CancelNotificationTask implements Runnable {

    public final AntivirusScanner outerClass;

    public CancelNotificationTask(AntivirusScanner antivirusScanner) {
        outerClass = antivirusScanner;
    }

    @Override
    public final void run() {
        final AntivirusScanner antivirusScanner = this.outerClass;
        if (antivirusScanner.callback != null) {
            ScanResult2 result = antivirusScanner.scanStats;
            // updateCounts-style access needs the presenter's concrete class, so this cast throws
            // ClassCastException if the callback is any other ScanCallback implementation.
            AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
            if (view != null) {
                view.showScanResult(result);

                UsageTracker usageTracker = UsageTracker.getInstance(view.getContext());
                NotificationManager notificationManager = (NotificationManager) usageTracker.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != notificationManager) {
                    // This is the id AntivirusReminderTask posts with, so this call clears that
                    // reminder. Cancelling an id that is not showing has no effect.
                    notificationManager.cancel(190719);
                }
            }
        }
    }
}
