package app.cleaner.main.batterysaver.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.batterysaver.ui.activity.HibernateAppActivity;

/**
 * Grows the done mark of the hibernate result.
 */
public class HibernateAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HibernateAppActivity activity;

    public HibernateAnimationUpdateListener(HibernateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.okImageView.setScaleX(value);
        activity.okImageView.setScaleY(value);
    }
}
