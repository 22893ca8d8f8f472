/*
 * Opens the clipboard settings screen from a title bar button on the clip content screen.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import com.welvelix.common.ui.view.TitleBar;

public class ContentSettingsTitleListener implements TitleBar.OnButtonClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentSettingsTitleListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, TitleBar.TitleButtonData info, int position) {
        // The view, button data and position are all ignored, so any title button given this
        // listener opens settings. No extras are added to the intent, so settings gets nothing
        // from this screen.
        Intent intent = new Intent(activity, ClipboardManagerSettingsActivity.class);
        activity.startActivity(intent);
    }
}
