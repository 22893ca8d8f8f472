/*
 * Shows the clear-history confirmation dialog from a title bar button, but only while the
 * clipboard manager is enabled.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import app.boost.feature.clipboard.pref.ClipboardPrefs;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class DeleteHistoryTitleListener implements TitleBar.OnButtonClickListener {
    public final ClipboardManagerActivity activity;

    public DeleteHistoryTitleListener(ClipboardManagerActivity clipboardManagerActivity) {
        this.activity = clipboardManagerActivity;
    }

    @Override
    public final void onClick(View view, TitleBar.TitleButtonData titleButtonInfo, int i) {
        ClipboardManagerActivity clipboardManagerActivity = this.activity;
        // When the feature is switched off, the click does nothing. An unset flag reads as true,
        // so before anyone has changed the setting the dialog does appear; the tag names this
        // dialog instance.
        if (ClipboardPrefs.isClipboardManagerEnabled(clipboardManagerActivity)) {
            new ClipboardManagerActivity.ConfirmDeleteDialogFragment().showSafely(clipboardManagerActivity, "ConfirmDeleteClipboardHistoryDialogFragment");
        }
    }
}
