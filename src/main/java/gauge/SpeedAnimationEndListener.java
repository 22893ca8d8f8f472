package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Ends a needle animation: the gauge rests on the speed it moved to and takes the next reading.
 */
public class SpeedAnimationEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final float targetValue;

    public SpeedAnimationEndListener(GaugeView gaugeView, float targetValue) {
        this.gaugeView = gaugeView;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gaugeView.currentValue = targetValue;
        gaugeView.animating = false;
    }
}
