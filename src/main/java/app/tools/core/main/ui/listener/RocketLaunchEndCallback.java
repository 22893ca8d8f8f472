package app.tools.core.main.ui.listener;

import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.MainFeatures;

public class RocketLaunchEndCallback implements Runnable {
    public final MainActivity activity;

    public RocketLaunchEndCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The rocket is gone: boost the phone, and put the rocket back for the next visit.
     */
    @Override
    public void run() {
        FeatureOpener.open(activity, MainFeatures.PHONE_BOOST, "MainRocket");
        activity.mRocketAnimationView.rocketImageView.setTranslationY(0f);
    }
}
