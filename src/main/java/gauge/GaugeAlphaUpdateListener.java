package gauge;

import android.animation.ValueAnimator;

import com.alsato.boost.networkspeed.ui.view.GaugeView;

import speedformat.SpeedFormatter;
import speedmodel.SpeedParts;

/**
 * Moves the gauge's needle and its speed text as the needle animation runs (values in MB/s).
 */
public class GaugeAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GaugeView gaugeView;

    public GaugeAlphaUpdateListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        gaugeView.currentValue = value;
        gaugeView.pointerAngle = gaugeView.angleForValue(value) - 135;
        SpeedParts parts = SpeedFormatter.splitSpeed((long) (value * 1048576.0F));
        gaugeView.valueText = parts.value;
        gaugeView.unitText = parts.unit;
        gaugeView.invalidate();
    }
}
