/*
 * Shows a one-button notice built from the load_price_error title and the msg_price_load_error
 * message, and tells a subclass when it closes. onCreateDialog fills a
 * ThinkDialogFragment.DialogBuilder, and onDismiss passes each dismissal on to the abstract
 * onDialogClosed.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class LicenseDialogs$GPPriceLoadFailedBaseDialogFragment

    extends ThinkDialogFragment {


    @Override
    @NonNull 
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getActivity());

        builder.setTitle(R.string.dialog_title_load_price_error);

        builder.messageRes = R.string.msg_price_load_error;

        builder.setPositiveButton(R.string.got_it, null);

        return builder.create();
    }

    @Override 
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // This is called after super.onDismiss, so the subclass hook sees a fragment whose base
        // dismissal work is already done.
        onDialogClosed();
    }

    public abstract void onDialogClosed();

}
