package app.cleaner.main.notification.ui.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alsato.boost.notificationclean.ui.activity.PermissionEnableGuideActivity;

/**
 * Slides the guide card up from the bottom and starts its tap hint.
 */
public final class GuideShowRunnable implements Runnable {
    public final PermissionEnableGuideActivity activity;

    public GuideShowRunnable(PermissionEnableGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View guideView = activity.guideView;
        ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, guideView.getHeight(), 0);
        animator.setDuration(500);
        animator.start();
        activity.guideView.startAnimation();
    }
}
