package core.app.main.boost.ui.listener;

import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;

public class ShowResultRunnable implements Runnable {
    public final CleanMemoryActivity activity;

    public ShowResultRunnable(CleanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.openTaskResult();
        }
    }
}
