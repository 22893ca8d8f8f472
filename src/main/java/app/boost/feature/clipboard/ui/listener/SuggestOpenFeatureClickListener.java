/*
 * Takes the user from the clipboard suggestion dialog to the app's landing screen, with
 * action_jump_feature_page_clip_board as the intent action, then closes the dialog.
 */
package app.boost.feature.clipboard.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.SuggestManageClipboardDialogActivity;
import com.alsato.boost.main.ui.activity.LandingActivity;

public final class SuggestOpenFeatureClickListener implements View.OnClickListener {
    public final SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment activity;

    public SuggestOpenFeatureClickListener(SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment suggestManageClipboardDialogActivity) {
        this.activity = suggestManageClipboardDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        SuggestManageClipboardDialogActivity.SuggestManageClipboardDialogFragment suggestManageClipboardDialogActivity = this.activity;
        // The intent is built from the fragment's host activity, which must be present at this
        // point for the explicit component to resolve.
        Intent openFeatureIntent = new Intent(suggestManageClipboardDialogActivity.getActivity(), LandingActivity.class);
        openFeatureIntent.setAction("action_jump_feature_page_clip_board");
        // The launch comes before the dismiss because a fragment's startActivity needs the
        // fragment to still be attached to its host. Dismissing first could detach it and make the
        // launch throw.
        suggestManageClipboardDialogActivity.startActivity(openFeatureIntent);
        suggestManageClipboardDialogActivity.dismissSafely(suggestManageClipboardDialogActivity.getActivity());
    }
}
