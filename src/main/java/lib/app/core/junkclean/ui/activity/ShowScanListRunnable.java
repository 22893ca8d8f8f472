package lib.app.core.junkclean.ui.activity;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

/**
 * Swaps the scanning rows for the list of junk found.
 */
public class ShowScanListRunnable implements Runnable {
    private static final int VIEW_STATE_SCANNED = 3;

    public final ScanJunkActivity activity;

    public ShowScanListRunnable(ScanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.setViewState(VIEW_STATE_SCANNED);
    }
}
