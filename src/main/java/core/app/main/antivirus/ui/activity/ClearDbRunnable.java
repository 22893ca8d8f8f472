package core.app.main.antivirus.ui.activity;

import com.alsato.boost.antivirus.ui.activity.AntivirusDeveloperActivity;

import antivirus.scan.ScanEngineProvider;

/**
 * Forgets the earlier scan verdicts, so every app is scanned again.
 */
public final class ClearDbRunnable implements Runnable {
    public final AntivirusDeveloperActivity activity;

    public ClearDbRunnable(AntivirusDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScanEngineProvider.getInstance(activity).engine.database.clear();
    }
}
