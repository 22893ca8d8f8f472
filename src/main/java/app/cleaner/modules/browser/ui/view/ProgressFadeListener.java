package app.cleaner.modules.browser.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.alsato.boost.securebrowser.ui.view.BrowserLocationBar;

/**
 * Hides the location bar's progress bar once it has faded out after a page finished loading.
 */
public final class ProgressFadeListener implements Animation.AnimationListener {
    public final BrowserLocationBar locationBar;

    public ProgressFadeListener(BrowserLocationBar locationBar) {
        this.locationBar = locationBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        locationBar.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
