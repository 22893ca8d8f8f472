/*
 * Saves the edited clip text from the dialog's text field by passing it, with the activity's
 * current clip, to the presenter's updateClipContent, then closes the dialog.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class EditClipContentConfirmListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialogFragment fragment;
    public final EditText editText;

    public EditClipContentConfirmListener(ClipboardManagerActivity.EditClipContentDialogFragment editClipContentDialogFragment, EditText editText) {
        this.fragment = editClipContentDialogFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManagerActivity.EditClipContentDialogFragment editClipContentDialogFragment = this.fragment;
        EditText editText = this.editText;
        // The text is read at click time, so it holds the last edit; an empty field gives an empty
        // string, not null.
        String newContext = editText.getText().toString();

        // The cast requires the dialog to be hosted by a ClipboardManagerActivity. The clip to
        // replace comes from that activity's currentClip, not from the dialog's arguments.
        ClipboardManagerActivity activity = ((ClipboardManagerActivity) editClipContentDialogFragment.getActivity());
        activity.getPresenter().updateClipContent(activity.currentClip, newContext);

        // The dialog closes once the update call returns, whatever the outcome of that call.
        editClipContentDialogFragment.dismissSafely(editClipContentDialogFragment.getActivity());
    }
}
