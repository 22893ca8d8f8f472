package updatelisteners;

import android.animation.ValueAnimator;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Gauge animation steps told apart by {@code which}: 1 fades the gauge's texts and needle in.
 */
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GaugeView gaugeView;
    public final int which;

    public AlphaUpdateListener(GaugeView gaugeView, int which) {
        this.gaugeView = gaugeView;
        this.which = which;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (which == 1) {
            GaugeView.applyAnimatedAlpha(gaugeView, animation);
        }
    }
}
