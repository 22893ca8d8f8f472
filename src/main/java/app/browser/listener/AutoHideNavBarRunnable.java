package app.browser.listener;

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
        if (!this.activity.paused && this.holder.customView != null && this.holder.isNavigationBarShown()) {
            this.holder.hideNavigationBar();
        }
    }
}
