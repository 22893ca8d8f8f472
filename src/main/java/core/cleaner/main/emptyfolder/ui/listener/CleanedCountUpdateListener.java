package core.cleaner.main.emptyfolder.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public class CleanedCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanEmptyFolderActivity activity;

    public CleanedCountUpdateListener(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.cleanedCountText.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
