package lib.boost.app.bigfiles.ui.activity;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

/**
 * Shows the list of big files.
 */
public class ShowResultRunnable implements Runnable {
    public final ScanBigFilesActivity activity;

    public ShowResultRunnable(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showViewState(3);
        }
    }
}
