/*
 * Checks whether the home page has room for a native ad and, if it does, starts loading one with
 * AdLoadedCallback as its listener. The load result is stored in activity.downloadHelper.
 */
package app.browser.listener;

import app.ads.core.AdManager;
import com.welvelix.common.util.DimensionUtils;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ShowAdRunnable implements Runnable {
    public final WebBrowserActivity activity;

    public ShowAdRunnable(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebBrowserActivity activity = this.activity;
        // load the native ad only if at least 250dp of height remain
        if ((double) (activity.homePageView.getHeight() - DimensionUtils.dpToPx(activity, 56.0F) - activity.navigationLayout.getHeight()) >= DimensionUtils.dpToPx(activity, 250.0F)) {
            activity.downloadHelper = AdManager.getInstance().loadNativeAd(new AdLoadedCallback(activity));
        } else {
            WebBrowserActivity.LOG.debug("no space to show ad");
        }
    }
}
