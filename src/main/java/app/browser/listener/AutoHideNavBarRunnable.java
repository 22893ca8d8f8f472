/*
 * Delayed task that ToggleNavBarTouchListener posts three seconds after it re-shows the navigation
 * bar. It hides the bar again if the custom view is still up.
 */
package app.browser.listener;

import androidx.lifecycle.Lifecycle;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class AutoHideNavBarRunnable implements Runnable {
    public final WebBrowserActivity.CustomViewChromeClient holder;
    public final WebBrowserActivity activity;

    public AutoHideNavBarRunnable(WebBrowserActivity.CustomViewChromeClient holder, WebBrowserActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // All three checks must hold: the activity is at least resumed, a custom view is still
        // attached, and the bar is visible. Otherwise the task does nothing.
        if (this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && this.holder.customView != null && this.holder.isNavigationBarVisible()) {
            this.holder.hideNavigationBar();
        }
    }
}
