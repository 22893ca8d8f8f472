/*
 * Closes the clipboard settings screen when the bound view is clicked, by calling finish on the
 * activity and doing nothing else.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

public class SettingsFinishClickListener implements View.OnClickListener {
    public final ClipboardManagerSettingsActivity activity;

    public SettingsFinishClickListener(ClipboardManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
