/*
 * Handles a click in the clear-all confirmation dialog by asking the hosting activity's presenter
 * to clear every clip.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClearAllConfirmListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.ConfirmDeleteDialogFragment fragment;

    public ClearAllConfirmListener(ClipboardManagerActivity.ConfirmDeleteDialogFragment confirmDeleteDialogFragment) {
        this.fragment = confirmDeleteDialogFragment;
    }

    /**
     * The cast requires the fragment to be attached to a ClipboardManagerActivity. The button
     * index is not checked, so any button given this listener clears everything.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ClipboardManagerActivity) this.fragment.getActivity()).getPresenter().clearAll();
    }
}
