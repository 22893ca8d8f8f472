package core.cleaner.main.emptyfolder.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public class OkIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanEmptyFolderActivity activity;

    public OkIconUpdateListener(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.okImageView.setScaleX(value);
        activity.okImageView.setScaleY(value);
    }
}
