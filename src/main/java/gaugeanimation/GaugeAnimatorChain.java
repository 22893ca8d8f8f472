package gaugeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * When the gauge's track has swept open, starts the next animation (the fade-in).
 */
public class GaugeAnimatorChain extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final ValueAnimator next;

    public GaugeAnimatorChain(GaugeView gaugeView, ValueAnimator next) {
        this.gaugeView = gaugeView;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
