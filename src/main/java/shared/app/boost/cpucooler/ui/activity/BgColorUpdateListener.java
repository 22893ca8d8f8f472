package shared.app.boost.cpucooler.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.cpucooler.ui.activity.CpuCoolerActivity;

/**
 * Moves the background and the status bar from the warning colour to the safe one.
 */
public class BgColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CpuCoolerActivity activity;

    public BgColorUpdateListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        activity.getWindow().setStatusBarColor(color);
        activity.colorfulBgView.setColors(color, color);
    }
}
