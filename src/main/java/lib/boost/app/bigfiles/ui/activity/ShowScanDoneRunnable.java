package lib.boost.app.bigfiles.ui.activity;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

/**
 * Shows the finished scan before the list appears.
 */
public class ShowScanDoneRunnable implements Runnable {
    public final ScanBigFilesActivity activity;

    public ShowScanDoneRunnable(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showViewState(2);
        }
    }
}
