package shared.boost.app.junk.ui.listener;

import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;

/**
 * Opens the result page once the done mark has shown for a moment.
 */
public class DelayedResultRunnable implements Runnable {
    public final CleanJunkActivity activity;

    public DelayedResultRunnable(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.openTaskResult();
    }
}
