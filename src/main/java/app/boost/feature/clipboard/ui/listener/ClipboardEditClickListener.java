/*
 * Opens the dialog for editing the current clipboard text and passes the text now shown on screen
 * as its argument.
 */
package app.boost.feature.clipboard.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public final class ClipboardEditClickListener implements View.OnClickListener {
    public final ClipboardManagerActivity activity;

    public ClipboardEditClickListener(ClipboardManagerActivity clipboardManagerActivity) {
        this.activity = clipboardManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManagerActivity clipboardManagerActivity = this.activity;

        String currentClip = clipboardManagerActivity.currentClipboardView.getText().toString();
        // When the clipboard is empty the view shows a placeholder string. Matching it without
        // regard to case turns it into null, so the dialog receives no text instead of the
        // placeholder wording.
        if (clipboardManagerActivity.getString(R.string.text_no_clipboard_content).equalsIgnoreCase(currentClip)) {
            currentClip = null;
        }

        Bundle args = new Bundle();
        // A null value is stored under the key as null, so the dialog can tell there is no current
        // clip.
        args.putString("current_clip_content", currentClip);
        ClipboardManagerActivity.EditClipContentDialogFragment fragment = new ClipboardManagerActivity.EditClipContentDialogFragment();
        fragment.setArguments(args);
        // The tag names this dialog instance in the activity's fragment manager.
        fragment.showSafely(clipboardManagerActivity, "EditCurrentClipContentDialogFragment");
    }
}
