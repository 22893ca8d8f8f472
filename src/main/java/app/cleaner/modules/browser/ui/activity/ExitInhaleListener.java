package app.cleaner.modules.browser.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import app.browser.listener.ExitAdRunnable;

/**
 * Leaves the browser a moment after the "cleaned" animation has played to its end.
 */
public final class ExitInhaleListener implements ValueAnimator.AnimatorUpdateListener {
    public static final long EXIT_DELAY = 800;

    public final WebBrowserActivity activity;
    public boolean exitPosted;

    public ExitInhaleListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!exitPosted && animation.getAnimatedFraction() >= 1f) {
            exitPosted = true;
            activity.mainHandler.postDelayed(new ExitAdRunnable(this), EXIT_DELAY);
        }
    }
}
