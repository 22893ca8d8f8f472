/*
 * Opens the bookmark edit dialog when the attached add control is clicked.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public class AddBookmarkClickListener implements View.OnClickListener {

    public final WebBrowserBookmarkActivity activity;

    public AddBookmarkClickListener(WebBrowserBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No existing bookmark backs this dialog, so the id is -1 and both text fields start
        // empty. showSafely shows the dialog under the tag EditBookmarkDialogFragment.
        WebBrowserBookmarkActivity.EditBookmarkDialogFragment.newInstance(-1L, "", "").showSafely(this.activity, "EditBookmarkDialogFragment");
    }
}
