package shared.boost.app.junk.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;

/**
 * Fades and grows the done mark in.
 */
public class OkViewFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public OkViewFadeUpdateListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.okView.setAlpha(value);
        activity.okView.setScaleX(value);
        activity.okView.setScaleY(value);
    }
}
