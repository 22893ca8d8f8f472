package app.tools.core.main.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.main.ui.activity.MainActivity;

public class RamUsageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public RamUsageUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.mRamText.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
