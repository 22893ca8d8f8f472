package app.cleaner.main.batterysaver.ui.activity;

import com.alsato.boost.batterysaver.ui.activity.HibernateAppActivity;

public class ShowResultRunnable implements Runnable {
    public final HibernateAppActivity activity;

    public ShowResultRunnable(HibernateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isAnimating = false;
        activity.startHibernateAnimation();
    }
}
