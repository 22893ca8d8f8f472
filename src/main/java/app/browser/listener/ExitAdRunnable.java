/*
 * Last step of leaving the browser: shows the exit interstitial if one has loaded, then finishes
 * the activity.
 */
package app.browser.listener;

import app.ads.core.AdManager;

import app.cleaner.modules.browser.ui.activity.ExitInhaleListener;
import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ExitAdRunnable implements Runnable {
    public final ExitInhaleListener holder;

    public ExitAdRunnable(ExitInhaleListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WebBrowserActivity activity = this.holder.activity;
        if (AdManager.getInstance().isInterstitialLoaded()) {
            WebBrowserActivity.LOG.debug("Show browser exit interstitial ads");
            AdManager.getInstance().showInterstitial(activity, "I_SafeBrowserMain", null);
        } else {
            WebBrowserActivity.LOG.error("Ad not loaded, just finish", null);
        }
        // finish runs in both branches, so a missing ad never keeps the user in the browser. When
        // an ad is shown, it is launched just before the browser finishes.
        this.holder.activity.finish();
    }
}
