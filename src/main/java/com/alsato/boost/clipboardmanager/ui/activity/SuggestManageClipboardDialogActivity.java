/*
 * Shows a suggestion dialog, hosted by a dialog activity, that points the user to clipboard
 * management. showDialog displays the fragment and stores the current time in the clipboard
 * preferences under last_show_suggest_manage_clipboard_time. The fragment wires the manage and
 * close buttons to listeners and closes the host when it is dismissed.
 */
package com.alsato.boost.clipboardmanager.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.BaseDialogActivity;
import app.dialog.ChoiceDialogFragment;
import app.boost.feature.clipboard.pref.ClipboardPrefs;
import app.boost.feature.clipboard.ui.listener.SuggestDismissClickListener;
import app.boost.feature.clipboard.ui.listener.SuggestOpenFeatureClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class SuggestManageClipboardDialogActivity extends BaseDialogActivity {

    @Override
    public void showDialog() {
        (new SuggestManageClipboardDialogFragment()).showSafely(this, "SuggestManageClipboardDialogFragment");
        // The time is recorded when the dialog is shown, not when the user acts on it, and nothing
        // is recorded if no editor is available.
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = ClipboardPrefs.PREFERENCES.getEditor(this);
        if (editor != null) {
            editor.putLong("last_show_suggest_manage_clipboard_time", currentTime);
            editor.apply();
        }
    }

    public static class SuggestManageClipboardDialogFragment extends ChoiceDialogFragment<SuggestManageClipboardDialogActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View customView = View.inflate(getContext(), R.layout.dialog_suggest_manage_clipboard, null);

            Button manageButton = customView.findViewById(R.id.btn_manage);
            ImageView closeButton = customView.findViewById(R.id.iv_close);

            manageButton.setOnClickListener(new SuggestOpenFeatureClickListener(this));
            closeButton.setOnClickListener(new SuggestDismissClickListener(this));

            Builder builder = new Builder(getActivity());
            // The dialog has no title; its whole content is the inflated custom layout.
            builder.titleDisabled = 1;
            builder.customView = customView;
            Dialog dialog = builder.create();
            // Not cancelable, so back presses and outside taps leave it open.
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // closeHost runs after the base dismissal handling, on every dismissal of this dialog.
            closeHost();
        }
    }
}
