/*
 * Tells the user that an in-app license has already been purchased and hands a contact request to
 * a subclass. There is no title, a got_it button and a contact_us button. Unlike the sibling
 * dialogs, it has no close hook, and its onDismiss only calls the base implementation.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class LicenseDialogs$PlayIabLicenseHasPurchasedBaseDialogFragment

    extends ThinkDialogFragment {


    @Override
    @NonNull 
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());

        builder.messageRes = R.string.dialog_message_already_purchase_iab_license;

        builder.setPositiveButton(R.string.got_it, null);

        // The contact button does no work of its own. It only calls the abstract
        // onContactUsButtonClicked, so the subclass decides what contacting means.
        builder.setNegativeButton(R.string.contact_us, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    onContactUsButtonClicked();
                }

            });

        return builder.create();
    }

    @Override 
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }

    public abstract void onContactUsButtonClicked();

}
