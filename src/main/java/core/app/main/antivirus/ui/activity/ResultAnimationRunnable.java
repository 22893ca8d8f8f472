package core.app.main.antivirus.ui.activity;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;

public final class ResultAnimationRunnable implements Runnable {
    public final AntivirusAppsActivity activity;

    public ResultAnimationRunnable(AntivirusAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.openTaskResult();
        }
    }
}
