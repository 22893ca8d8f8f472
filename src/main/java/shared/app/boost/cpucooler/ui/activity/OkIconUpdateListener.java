package shared.app.boost.cpucooler.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.cpucooler.ui.activity.CpuCoolerActivity;

/**
 * Grows the done mark of the cooling result.
 */
public class OkIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CpuCoolerActivity activity;

    public OkIconUpdateListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.okImageView.setScaleX(value);
        activity.okImageView.setScaleY(value);
    }
}
