package app.cleaner.main.notification.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.notificationclean.ui.activity.PermissionEnableGuideActivity;

/**
 * Closes the guide once its card has slid away.
 */
public final class GuideHideAnimatorListener extends AnimatorListenerAdapter {
    public final PermissionEnableGuideActivity activity;

    public GuideHideAnimatorListener(PermissionEnableGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
