/*
 * Closes the dialog that suggests managing the clipboard, without opening the clipboard feature.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.SuggestManageClipboardDialogActivity;

public final class SuggestDismissClickListener implements View.OnClickListener {
    public final SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment activity;

    public SuggestDismissClickListener(SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment suggestManageClipboardDialogActivity) {
        this.activity = suggestManageClipboardDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment suggestManageClipboardDialogActivity = this.activity;
        // The field holds the dialog fragment, not an activity. getActivity gives null once the
        // fragment has been detached, so dismissSafely may receive null when the click comes late.
        suggestManageClipboardDialogActivity.dismissSafely(suggestManageClipboardDialogActivity.getActivity());
    }
}
