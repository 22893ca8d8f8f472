package app.tools.core.main.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.main.ui.view.RocketAnimationView;

import app.tools.core.main.ui.listener.RocketLaunchEndCallback;

/**
 * Keeps the rocket from being launched twice while it flies, and runs the end callback when it is gone.
 */
public class RocketAnimatorListener extends AnimatorListenerAdapter {
    public final RocketAnimationView rocketAnimationView;
    public final RocketLaunchEndCallback callback;

    public RocketAnimatorListener(RocketAnimationView rocketAnimationView, RocketLaunchEndCallback callback) {
        this.rocketAnimationView = rocketAnimationView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        rocketAnimationView.animationLocked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rocketAnimationView.animationLocked = false;
        callback.run();
    }
}
