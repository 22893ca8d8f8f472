package app.cleaner.main.batterysaver.ui.activity;

import com.alsato.boost.batterysaver.ui.activity.HibernateAppActivity;

import java.util.Set;

import app.cleaner.main.common.model.SelectedAppInfo;

/**
 * Shows the result when all the apps are hibernated.
 */
public class HibernateFinishRunnable implements Runnable {
    public final HibernateAppActivity activity;
    public final Set<SelectedAppInfo> apps;

    public HibernateFinishRunnable(HibernateAppActivity activity, Set<SelectedAppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || !activity.isScanning) {
            return;
        }
        activity.showResultPage(apps.size());
    }
}
