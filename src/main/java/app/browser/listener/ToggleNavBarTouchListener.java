/*
 * Toggles the system navigation bar on touch while a custom view is shown. If the bar is visible
 * it is hidden right away. Otherwise the hide-navigation and fullscreen flags are cleared, and
 * AutoHideNavBarRunnable is scheduled three seconds later to hide the bar again.
 */
package app.browser.listener;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ToggleNavBarTouchListener implements View.OnTouchListener {
    public final WebBrowserActivity.CustomViewChromeClient holder;
    public final WebBrowserActivity activity;

    public ToggleNavBarTouchListener(WebBrowserActivity.CustomViewChromeClient holder, WebBrowserActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.holder.isNavigationBarVisible()) {
            this.holder.hideNavigationBar();
        } else {
            Activity hostActivity = (WebBrowserActivity) this.holder.getActivity();
            if (hostActivity != null) {
                WebBrowserActivity.LOG.debug("Show navigation bar");
                // clear the hide-navigation and fullscreen flags
                int visibility = hostActivity.getWindow().getDecorView().getSystemUiVisibility() & ~2 & ~4;
                hostActivity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
            // The delayed hide is scheduled even if the activity was null, and
            // AutoHideNavBarRunnable rechecks the state before acting.
            new Handler().postDelayed(new AutoHideNavBarRunnable(this.holder, this.activity), 3000L);
        }
        // Returning false leaves the event unconsumed, so the touched view still receives and
        // handles it.
        return false;
    }
}
