package core.app.main.antivirus.ui.activity;

import android.content.Intent;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;
import com.alsato.boost.antivirus.ui.activity.PrepareScanVirusActivity;

/**
 * The engine is ready: go on to the scan, now or when the screen comes back to the front.
 */
public final class PrepareTimeoutRunnable implements Runnable {
    public final PrepareScanVirusActivity activity;

    public PrepareTimeoutRunnable(PrepareScanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shouldSkipToMain = true;
        if (activity.isFinishing() || activity.isPaused()) {
            return;
        }
        activity.startActivity(new Intent(activity, AntivirusMainActivity.class));
        activity.finish();
    }
}
