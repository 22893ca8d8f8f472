/*
 * Clears the URL field of the edit-URL screen when the attached clear control is clicked. Passing
 * null to setText leaves the field empty.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserEditUrlActivity;

public class ClearUrlClickListener implements View.OnClickListener {

    public final WebBrowserEditUrlActivity activity;

    public ClearUrlClickListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.urlEditText.setText(null);
    }
}
