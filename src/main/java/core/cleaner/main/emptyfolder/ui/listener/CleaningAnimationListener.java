package core.cleaner.main.emptyfolder.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.alsato.boost.emptyfolder.ui.activity.CleanEmptyFolderActivity;

/**
 * Keeps the cleaning animation going until the result shows.
 */
public class CleaningAnimationListener extends AnimatorListenerAdapter {
    public final CleanEmptyFolderActivity activity;

    public CleaningAnimationListener(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.cleanFinished) {
            return;
        }
        activity.lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        activity.lottieAnimationView.playAnimation();
    }
}
