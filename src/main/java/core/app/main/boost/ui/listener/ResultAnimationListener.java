package core.app.main.boost.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;

/**
 * Grows the done mark in.
 */
public class ResultAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanMemoryActivity activity;

    public ResultAnimationListener(CleanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.okIconView.setScaleX(value);
        activity.okIconView.setScaleY(value);
        activity.titleTextView.setAlpha(value);
    }
}
