package shared.app.boost.cpucooler.ui.activity;

import com.alsato.boost.cpucooler.ui.activity.CpuCoolerActivity;

/**
 * Opens the task result page once the done mark has shown.
 */
public class DelayedResultTask implements Runnable {
    public final CpuCoolerActivity activity;

    public DelayedResultTask(CpuCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isResultAnimating = false;
        activity.startScanning();
    }
}
