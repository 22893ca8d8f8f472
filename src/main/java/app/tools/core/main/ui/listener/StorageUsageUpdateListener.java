package app.tools.core.main.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.main.ui.activity.MainActivity;

public class StorageUsageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public StorageUsageUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.mStorageText.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
