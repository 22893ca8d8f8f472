/*
 * Runs when the bookmark tip closes. It drops the activity's reference to the popup and stores
 * has_shown_bookmark_tip as true in the dark-mode config, so code that reads this flag can avoid
 * showing the tip again.
 */
package app.browser.listener;

import app.cleaner.modules.browser.business.DarkModeHelper;
import app.toolkit.ui.view.TipPopup;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class TipDismissCallback implements TipPopup.OnDismissListener {
    public final WebBrowserActivity activity;

    public TipDismissCallback(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.bookmarkTip = null;
        DarkModeHelper.darkModeConfig.setBoolean(activity, "has_shown_bookmark_tip", true);
    }
}
