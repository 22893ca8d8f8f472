package shared.boost.app.junk.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;

/**
 * The first part of the cleaning animation is over: finish it once the junk is cleaned.
 */
public class CleanAnimatorEndListener extends AnimatorListenerAdapter {
    public final CleanJunkActivity activity;

    public CleanAnimatorEndListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.shouldAnimateFinish = true;
        if (activity.junkCleaned) {
            activity.playCompleteAnimation();
        }
    }
}
