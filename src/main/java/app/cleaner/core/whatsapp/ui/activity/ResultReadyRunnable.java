package app.cleaner.core.whatsapp.ui.activity;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Shows the list of the scan result once the scanning animation has ended.
 */
public final class ResultReadyRunnable implements Runnable {
    public final WhatsAppCleanerMainActivity activity;

    public ResultReadyRunnable(WhatsAppCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updateState(0);
        }
    }
}
