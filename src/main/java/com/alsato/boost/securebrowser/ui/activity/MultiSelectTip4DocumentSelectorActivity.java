/*
 * Shows a one-time tip about multiple selection for documents in a dialog, over a window allowed
 * to draw outside the screen limits. The activity only hosts the dialog fragment. The fragment
 * offers OK and a never-show button; the latter stores a true boolean under a fixed preference
 * key. Every dismissal of the dialog, whichever button or cancel caused it, ends in closeHost().
 */
package com.alsato.boost.securebrowser.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.cleaner.boost.browser.config.BrowserConfigHost;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class MultiSelectTip4DocumentSelectorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // show() throws IllegalStateException when the fragment manager has already saved its
        // state; the exception is swallowed, so the activity then stays open without a dialog.
        try {
            new MultiSelectTipDialogFragment().show(getSupportFragmentManager(), "multi_select_tip_4_document_selector");
        } catch (IllegalStateException ignored) {
        }

    }

    public static class MultiSelectTipDialogFragment extends ChoiceDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_multiple_select_tip);
            builder.messageResId = R.string.multiple_select_tip_for_document;
            builder.setPositiveButton(R.string.ok, null);
            // Only this button writes the preference; OK just dismisses.
            builder.setNegativeButton(R.string.never_show, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = BrowserConfigHost.config.edit(getActivity());
                    // If the config returns no editor, nothing is stored and the tap has no
                    // lasting effect.
                    if (editor != null) {
                        editor.putBoolean("multi_select_tip_for_document_never_show", true);
                        editor.apply();
                    }
                }
            });
            return builder.create();
        }

        /**
         * Dismissal covers both buttons and back/outside cancel, so the host is handed to
         * closeHost() in every case.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            closeHost();
        }

    }
}
