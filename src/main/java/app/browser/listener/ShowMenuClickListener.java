/*
 * Click handler that opens the browser's overflow menu by calling show on the activity's moreMenu.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ShowMenuClickListener implements View.OnClickListener {
    public final WebBrowserActivity activity;

    public ShowMenuClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.moreMenu.show();
    }
}
