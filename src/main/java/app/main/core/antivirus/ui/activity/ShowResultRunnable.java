package app.main.core.antivirus.ui.activity;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

public final class ShowResultRunnable implements Runnable {
    public final AntivirusMainActivity activity;

    public ShowResultRunnable(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadResultAd();
        }
    }
}
