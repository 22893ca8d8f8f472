/*
 * Shows a one-button notice built from the unavailable_gp_service title and message strings, and
 * reports its closing to a subclass. onCreateDialog fills a ThinkDialogFragment.DialogBuilder, and
 * onDismiss passes each dismissal on to the abstract onDialogClosed.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class LicenseDialogs$GPUnavailableBaseDialogFragment

    extends ThinkDialogFragment {


    @Override
    @NonNull 
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getActivity());

        builder.setTitle(R.string.dialog_title_unavailable_gp_service);

        builder.messageRes = R.string.dialog_message_unavailable_gp_service;

        builder.setPositiveButton(R.string.got_it, null);

        return builder.create();
    }

    @Override 
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // The subclass hook runs only after super.onDismiss has completed the base fragment's own
        // dismissal.
        onDialogClosed();
    }

    public abstract void onDialogClosed();

}
