/*
 * Shows a simple alert dialog whose title, message, button labels and tag travel in the fragment's
 * argument bundle, so they survive the fragment being recreated. The factory methods fill the
 * bundle, onCreateDialog reads it back to build the dialog, and onDestroy reads the tag again.
 * Button clicks and destruction are reported to the hosting activity, along with the tag, only
 * when that activity implements DialogActionListener or DismissListener. This lets one activity
 * tell several of these dialogs apart.
 */
package com.alsato.boost.securebrowser.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import lib.app.main.common.util.PathFormatter;
import com.welvelix.common.Logger;

public class AlertMessageDialogFragment extends ThinkDialogFragment {
    private static final String ARGS_KEY_TITLE = "title";
    private static final String ARGS_KEY_MESSAGE = "message";
    private static final String ARGS_KEY_CONFIRM_BUTTON = "confirm_button";
    private static final String ARGS_KEY_CANCEL_BUTTON = "cancel_button";
    private static final String ARGS_KEY_TAG = "tag";

    /**
     * Uses the default tag "Message" and no explicit buttons, so the dialog falls back to a single
     * OK button.
     */
    public static AlertMessageDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, "Message", null, null);
    }

    public static AlertMessageDialogFragment newInstance(String title, String message, String tag) {
        return newInstance(title, message, tag, null, null);
    }

    /**
     * A null confirmButton or cancelButton means that button is not shown. If both are null, an OK
     * button that only closes the dialog is used instead.
     */
    public static AlertMessageDialogFragment newInstance(String title, String message, String tag, String confirmButton, String cancelButton) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_KEY_TITLE, title);
        args.putString(ARGS_KEY_MESSAGE, message);
        args.putString(ARGS_KEY_TAG, tag);
        args.putString(ARGS_KEY_CONFIRM_BUTTON, confirmButton);
        args.putString(ARGS_KEY_CANCEL_BUTTON, cancelButton);
        fragment.setArguments(args);
        return fragment;
    }

    public static AlertMessageDialogFragment newInstanceWithMessage(String message) {
        return newInstance(null, message, "Message", null, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so an empty dialog is returned and
        // dismissed.
        if (args == null) {
            return emptyDialogAndDismiss();
        }

        String title = args.getString(ARGS_KEY_TITLE);
        String message = args.getString(ARGS_KEY_MESSAGE);
        String confirmButton = args.getString(ARGS_KEY_CONFIRM_BUTTON);
        String cancelButton = args.getString(ARGS_KEY_CANCEL_BUTTON);
        String tag = args.getString(ARGS_KEY_TAG);

        DialogBuilder builder = new DialogBuilder(getContext());
        // An empty or null title leaves the builder's title unset, so no title row is requested.
        if (!TextUtils.isEmpty(title)) {
            builder.title = title;
        }

        if (confirmButton != null) {
            // The activity is looked up at click time rather than captured here, so the callback
            // reaches the current host even after a configuration change.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (getActivity() instanceof DialogActionListener) {
                    ((DialogActionListener) getActivity()).onConfirmClicked(tag);
                }
            };

            builder.positiveButtonText = confirmButton;
            builder.positiveButtonListener = listener;
        }

        if (cancelButton != null) {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (getActivity() instanceof DialogActionListener) {
                    ((DialogActionListener) getActivity()).onCancelClicked(tag);
                }
            };

            builder.negativeButtonText = cancelButton;
            builder.negativeButtonListener = listener;
        }

        Spanned messageSpan = null;
        // With no caller-supplied buttons, a plain OK button with a null listener is used, so the
        // dialog can still be closed.
        if (confirmButton == null && cancelButton == null) {
            builder.positiveButtonText = getString(R.string.ok);
            builder.positiveButtonListener = null;
        }

        Logger logger = PathFormatter.gDebug;
        if (message != null) {
            // The two-character markers are replaced before the single brackets so that "{[x]}"
            // becomes "<b>x</b>" rather than nested bold tags. For example, "Delete
            // [a.txt]?\nSure" turns into "Delete <b>a.txt</b>?<br />Sure" before HTML parsing.
            message = message
                    .replace("\n", "<br />")
                    .replace("{[", "<b>")
                    .replace("]}", "</b>")
                    .replace("[", "<b>")
                    .replace("]", "</b>")
                    .replace("{", "<b>")
                    .replace("}", "</b>");

            //noinspection deprecation
            messageSpan = Html.fromHtml(message);
        }
        // A null message leaves messageSpan null, which is passed to the builder as is.
        builder.message = messageSpan;

        return builder.create();
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            super.onDestroy();
            return;
        }

        // The dismiss callback fires from onDestroy, so it also runs when the fragment is
        // destroyed without a button click. super.onDestroy is still reached on every path.
        if (activity instanceof DismissListener) {
            Bundle args = getArguments();
            if (args == null) {
                super.onDestroy();
                return;
            }

            String tag = args.getString(ARGS_KEY_TAG);
            ((DismissListener) activity).onDismissed(tag);
        }

        super.onDestroy();
    }

    public interface DialogActionListener {

        void onConfirmClicked(String tag);

        void onCancelClicked(String tag);
    }

    public interface DismissListener {

        void onDismissed(String tag);
    }
}
