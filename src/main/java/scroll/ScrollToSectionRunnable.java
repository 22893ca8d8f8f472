package scroll;

import android.view.View;

import com.alsato.boost.batteryinfo.ui.activity.BatteryInfoMainActivity;

/**
 * Brings the time estimate into view and shows the charging state on it.
 */
public class ScrollToSectionRunnable implements Runnable {
    public final int source;
    public final BatteryInfoMainActivity activity;
    public final String section;

    public ScrollToSectionRunnable(int source, BatteryInfoMainActivity activity, String section) {
        this.source = source;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.chargingIcon.setVisibility(View.VISIBLE);
        activity.scrollView.smoothScrollTo(0, activity.estimateView.getTop());
        activity.estimateView.showState(section, true);
    }
}
