package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.MainFeatures;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Pulses the RAM or storage figure that was tapped, then opens its feature: phone boost for RAM,
 * junk clean for storage.
 */
public class IconResizeRunnable implements Runnable {
    public final MainActivity activity;
    public final View view;

    public IconResizeRunnable(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        int duration = view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger);
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(duration).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration).withEndAction(() -> {
                    activity.mIsIconAnimating = false;
                    FeatureOpener.open(activity, view.getId() == R.id.ll_ram ? MainFeatures.PHONE_BOOST : MainFeatures.JUNK_CLEAN, "MainUsage");
                }));
    }
}
