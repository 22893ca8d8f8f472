package app.browser.listener;

import app.toolkit.ui.view.TipPopup;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class TipDismissCallback implements TipPopup.OnDismissListener {
    public final WebBrowserActivity activity;

    public TipDismissCallback(WebBrowserActivity activity) {
        this.activity = activity;
    }
}
