package f.clean.boost.gameboost.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.gameboost.ui.activity.GameBoostAnimActivity;

/**
 * Shows the boost's progress in percent.
 */
public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameBoostAnimActivity activity;

    public AnimUpdateListener(GameBoostAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int percent = (int) ((float) animation.getAnimatedValue() * 100);
        activity.percentageView.setText(percent + "%");
    }
}
