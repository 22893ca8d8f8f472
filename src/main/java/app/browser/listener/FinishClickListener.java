/*
 * Closes the bookmark screen by finishing the activity when the attached view is clicked.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public class FinishClickListener implements View.OnClickListener {

    public final WebBrowserBookmarkActivity activity;

    public FinishClickListener(WebBrowserBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
