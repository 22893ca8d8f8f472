/*
 * Closes the edit-clip dialog when a button given this listener is clicked, and saves nothing from
 * its text field.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialogFragment fragment;

    public DismissDialogListener(ClipboardManagerActivity.EditClipContentDialogFragment editClipContentDialogFragment) {
        this.fragment = editClipContentDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManagerActivity.EditClipContentDialogFragment editClipContentDialogFragment = this.fragment;
        // dismissSafely receives the fragment's current host activity. The button index is not
        // checked, so every button wired to this listener only closes the dialog.
        editClipContentDialogFragment.dismissSafely(editClipContentDialogFragment.getActivity());
    }
}
