/*
 * Continues the exit sequence once the inhale animation ends. It hides the inhale view, plays the
 * Lottie animation, and 300 ms later reveals the title and subtitle.
 */
package app.browser.listener;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;
import com.alsato.boost.securebrowser.ui.view.ExitInhaleAnimView;

public final class ExitAnimHolder implements ExitInhaleAnimView.AnimListener {
    public final WebBrowserActivity activity;
    public final LottieAnimationView animationView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ExitAnimHolder(WebBrowserActivity activity, LottieAnimationView animationView, TextView titleView, TextView subtitleView) {
        this.activity = activity;
        this.animationView = animationView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void onAnimationEnd() {
        // The inhale view is hidden before the Lottie view is made visible, so the two are not
        // both on screen at once.
        activity.exitInhaleAnimView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        // postDelayed on the animation view runs ShowTextViewsRunnable on the UI thread after 300
        // ms, while the Lottie animation is already playing.
        animationView.postDelayed(new ShowTextViewsRunnable(titleView, subtitleView), 300);
    }
}
