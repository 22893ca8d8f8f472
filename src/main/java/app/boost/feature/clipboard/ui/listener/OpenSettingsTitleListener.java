/*
 * Opens the clipboard settings screen from a title bar button on the main clipboard manager
 * screen.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class OpenSettingsTitleListener implements TitleBar.OnButtonClickListener {
    public final ClipboardManagerActivity activity;

    public OpenSettingsTitleListener(ClipboardManagerActivity clipboardManagerActivity) {
        this.activity = clipboardManagerActivity;
    }

    @Override
    public final void onClick(View view, TitleBar.TitleButtonData titleButtonInfo, int i) {
        ClipboardManagerActivity clipboardManagerActivity = this.activity;
        // The view, button data and position are ignored, so every title button given this
        // listener opens settings. The intent carries no extras, so the settings screen starts
        // with nothing from this screen.
        clipboardManagerActivity.startActivity(new Intent(clipboardManagerActivity, ClipboardManagerSettingsActivity.class));
    }
}
