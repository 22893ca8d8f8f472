/*
 * Announces a license upgrade with a title image, the license_upgraded title and message, and a
 * single ok button, then reports its closing to a subclass through the abstract onDialogClosed,
 * which onDismiss calls.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class LicenseDialogs$ProLicenseUpgradedBaseDialogFragment

    extends ThinkDialogFragment {

    @Override
    @NonNull 
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());

        builder.setTitleImage(R.drawable.img_vector_up_to_pro);

        builder.setTitle(R.string.license_upgraded);

        builder.messageRes = R.string.dialog_message_license_upgraded;

        builder.setPositiveButton(R.string.ok, null);

        return builder.create();
    }

    @Override 
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // Because this comes after super.onDismiss, the base fragment has finished its dismissal
        // before the subclass hook runs.
        onDialogClosed();
    }

    public abstract void onDialogClosed();

}
