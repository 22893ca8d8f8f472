/*
 * Closes the clip content screen on click by calling finish on the activity, without saving or
 * stopping any task first.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public class ContentFinishClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentFinishClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
