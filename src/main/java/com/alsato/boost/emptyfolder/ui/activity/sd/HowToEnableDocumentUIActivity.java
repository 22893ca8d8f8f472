/*
 * Hosts a dialog that asks the user to enable the system file explorer. Its got-it button is wired
 * to OpenExplorerSettingsListener and its cancel button has no listener. The activity builds the
 * fragment and shows it through showSafely each time onCreate runs, and any dismissal of the
 * dialog calls closeHost on the host.
 */
package com.alsato.boost.emptyfolder.ui.activity.sd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import lib.app.main.emptyfolder.ui.activity.sd.DialogHostActivity;
import lib.app.main.emptyfolder.ui.activity.sd.OpenExplorerSettingsListener;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class HowToEnableDocumentUIActivity extends DialogHostActivity
{

    public static class EnableExplorerForMiuiDialogFragment extends ChoiceDialogFragment
    {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_enable_explorer_for_miui);
            builder.messageResId = R.string.dialog_msg_enable_explorer_for_miui;

            String postitiveButton = getString(R.string.got_it);
            // The listener is handed this fragment; what it opens on the positive button is
            // decided inside OpenExplorerSettingsListener.
            OpenExplorerSettingsListener positiveListener = new OpenExplorerSettingsListener(this);
            builder.positiveText = postitiveButton;
            builder.positiveListener = positiveListener;

            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);

            // This runs for either button and for any other dismissal, so cancelling also reaches
            // closeHost.
            closeHost();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EnableExplorerForMiuiDialogFragment dialogFragment = new EnableExplorerForMiuiDialogFragment();
        dialogFragment.setArguments(new Bundle());
        dialogFragment.showSafely(this, "EnableExplorerForMiuiDialogFragment");
    }
}
