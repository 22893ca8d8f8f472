package app.cleaner.main.batterysaver.ui.activity;

import android.content.pm.PackageManager;

import com.alsato.boost.batterysaver.ui.activity.HibernateAppActivity;

import java.util.List;

import app.cleaner.main.common.model.SelectedAppInfo;

/**
 * Shows the app being hibernated and counts it.
 */
public class HibernateStepRunnable implements Runnable {
    public final HibernateAppActivity activity;
    public final List<SelectedAppInfo> apps;
    public final int index;

    public HibernateStepRunnable(HibernateAppActivity activity, List<SelectedAppInfo> apps, int index) {
        this.activity = activity;
        this.apps = apps;
        this.index = index;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || !activity.isScanning) {
            return;
        }
        SelectedAppInfo app = apps.get(index);
        try {
            activity.appIconImageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(app.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            activity.appIconImageView.setImageDrawable(null);
        }
        activity.totalHibernatedCount = index + 1;
        activity.hibernatedCountTextView.setText(String.valueOf(activity.totalHibernatedCount));
        activity.selfCircleView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.selfCircleView.animate().scaleX(1f).scaleY(1f).setDuration(300);
            }
        });
    }
}
