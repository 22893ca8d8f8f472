package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Ends the gauge's reset: the needle rests at zero and new readings move it again.
 */
public class ResetAnimationEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final float endAngle;

    public ResetAnimationEndListener(GaugeView gaugeView, float endAngle) {
        this.gaugeView = gaugeView;
        this.endAngle = endAngle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gaugeView.pointerAngle = endAngle;
        gaugeView.resetting = false;
        gaugeView.resetAnimating = false;
        gaugeView.invalidate();
    }
}
