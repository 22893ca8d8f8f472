package app.tools.core.main.ui.listener;

import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.RocketAnimationView;

public class RocketAnimationListener implements RocketAnimationView.RocketAnimationViewListener {
    public final MainActivity activity;

    public RocketAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRocketClicked() {
        activity.startRocketLaunch();
    }
}
