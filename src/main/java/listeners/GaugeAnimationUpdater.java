package listeners;

import android.animation.ValueAnimator;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Gauge animation steps told apart by {@code which}: 2 draws the track as it sweeps open.
 */
public class GaugeAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final GaugeView gaugeView;
    public final int which;

    public GaugeAnimationUpdater(GaugeView gaugeView, int which) {
        this.gaugeView = gaugeView;
        this.which = which;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (which == 2) {
            gaugeView.trackSweep = (Float) animation.getAnimatedValue();
            gaugeView.invalidate();
        }
    }
}
