package shared.boost.app.junk.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;

/**
 * Moves the background and status bar colour along the theme colours while cleaning.
 */
public class CleanColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public CleanColorUpdateListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        activity.colorfulBgView.setColors(color, color);
        activity.setStatusBarColor2(color);
    }
}
