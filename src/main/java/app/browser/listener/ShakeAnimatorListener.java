/*
 * Drives the middle of the exit animation. While the outer animator runs, the image view plays the
 * shake animation. When the animator ends, the shake stops and the status bar switches to the
 * completion color. The completion layout and the inhale view are then shown, and the inhale
 * animation is started.
 */
package app.browser.listener;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.browser.view.InhaleAnimStarter;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class ShakeAnimatorListener implements Animator.AnimatorListener {

    public final WebBrowserActivity activity;
    public final ImageView shakeView;

    public ShakeAnimatorListener(WebBrowserActivity activity, ImageView shakeView) {
        this.activity = activity;
        this.shakeView = shakeView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        WebBrowserActivity activity = this.activity;
        // The shake is a separate view animation loaded from R.anim.shake, so its lifetime is not
        // tied to the animator that triggers it.
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        this.shakeView.startAnimation(shakeAnimation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // clearAnimation stops the shake started in onAnimationStart, because that shake would not
        // end on its own when the animator does.
        this.shakeView.clearAnimation();
        this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.bg_browser_clean_complete_regular));
        this.activity.exitCompleteLayout.setVisibility(View.VISIBLE);
        this.activity.exitInhaleAnimView.setVisibility(View.VISIBLE);
        // Posting the starter defers the inhale to a later UI-thread pass, after the views just
        // made visible have been laid out.
        this.activity.exitInhaleAnimView.post(new InhaleAnimStarter(this.activity.exitInhaleAnimView));
    }

    /**
     * No cancel handling is needed here, because a cancelled Animator still calls onAnimationEnd
     * afterwards, so the exit sequence continues anyway.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
