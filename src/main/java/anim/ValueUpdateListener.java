package anim;

import android.animation.ValueAnimator;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Gauge animation steps told apart by {@code which}: 3 turns the needle back during a reset.
 */
public class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GaugeView gaugeView;
    public final int which;

    public ValueUpdateListener(GaugeView gaugeView, int which) {
        this.gaugeView = gaugeView;
        this.which = which;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (which == 3) {
            gaugeView.pointerAngle = (Float) animation.getAnimatedValue();
            gaugeView.invalidate();
        }
    }
}
