package shared.boost.app.junk.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spins the cleaning fan and makes it pulse until {@link #animatorSet} is cancelled.
 */
public class CleaningAnimationController {
    public final View fanView;
    public AnimatorSet animatorSet;

    public CleaningAnimationController(View fanView) {
        this.fanView = fanView;
    }

    public void start() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ObjectAnimator rotation = ObjectAnimator.ofFloat(fanView, View.ROTATION, 0, 360);
        rotation.setDuration(600);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fanView, View.SCALE_X, 1f, 1.1f, 1f);
        scaleX.setDuration(1200);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fanView, View.SCALE_Y, 1f, 1.1f, 1f);
        scaleY.setDuration(1200);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotation, scaleX, scaleY);
        animatorSet.start();
    }
}
