/*
 * Submits the typed address by reading the URL field as text and passing it to
 * WebBrowserEditUrlActivity.finishWithUrl.
 */
package app.browser.listener;

import android.view.View;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserEditUrlActivity;

public class EditUrlSubmitListener implements View.OnClickListener {

    public final WebBrowserEditUrlActivity activity;

    public EditUrlSubmitListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is passed exactly as typed, including empty input. No trimming or validation
        // happens here.
        String url = this.activity.urlEditText.getText().toString();
        WebBrowserEditUrlActivity.finishWithUrl(this.activity, url);
    }
}
