package app.cleaner.core.whatsapp.ui.activity;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Ends the scanning animation once it has shown long enough.
 */
public final class DelayedResultRunnable implements Runnable {
    public final WhatsAppCleanerMainActivity activity;

    public DelayedResultRunnable(WhatsAppCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updateState(WhatsAppCleanerMainActivity.STATE_FINISH);
        }
    }
}
