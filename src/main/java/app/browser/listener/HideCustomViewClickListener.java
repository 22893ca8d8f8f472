/*
 * Click handler that leaves the fullscreen custom view by calling the chrome client's
 * onHideCustomView directly, which is the same callback WebView uses to end it.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class HideCustomViewClickListener implements View.OnClickListener {
    public final WebBrowserActivity.CustomViewChromeClient fragment;

    public HideCustomViewClickListener(WebBrowserActivity.CustomViewChromeClient fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onHideCustomView();
    }
}
