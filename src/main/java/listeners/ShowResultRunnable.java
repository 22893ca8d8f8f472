package listeners;

import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Runnables of the Wi-Fi security screen told apart by {@code which}: 0 opens the result page.
 */
public class ShowResultRunnable implements Runnable {
    public final WifiSecurityMainActivity activity;
    public final int which;

    public ShowResultRunnable(WifiSecurityMainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 0) {
            activity.showNoThreatsResult();
        }
    }
}
