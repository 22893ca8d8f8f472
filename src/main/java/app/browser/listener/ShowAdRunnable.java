package app.browser.listener;

import app.ads.core.AdManager;
import app.toolkit.util.UiUtils;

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
        if ((double) (activity.mainLayout.getHeight() - UiUtils.dpToPx(activity, 56.0F) - activity.headerView.getHeight()) >= UiUtils.dpToPx(activity, 250.0F)) {
            activity.nativeAdPresenter = AdManager.getInstance().loadNativeAd(new AdLoadedCallback(activity));
        } else {
            WebBrowserActivity.LOG.debug("no space to show ad");
        }
    }
}
