/*
 * Tells the user their license has dropped to free and offers a way back to a paid license.
 * newInstance stores the downgrade type as an argument, and onCreateDialog reads it to pick the
 * title, the message and the label of the positive button. Both positive choices start
 * FCLicenseUpgradeActivity and then dismiss. The negative choice stores downgrade type 0 in
 * LicenseController and then dismisses.
 */
package com.welvelix.license.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.common.ui.util.DimensionUtils;
import app.license.business.core.LicenseController;

import com.alsato.boost.application.MainApplicationComponent;
import com.alsato.boost.main.ui.activity.FCLicenseUpgradeActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;

public class LicenseDialogs$LicenseDowngradedDialogFragment

    extends ThinkDialogFragment {

    private static final String ARGS_KEY_DOWNGRADE_TYPE = "downgradeType";

    /**
     * This factory is the expected way to create the fragment, because onCreateDialog reads the
     * downgrade type from the arguments bundle set here.
     */
    public static LicenseDialogs$LicenseDowngradedDialogFragment newInstance(int downgradeType) {

        LicenseDialogs$LicenseDowngradedDialogFragment fragment = new LicenseDialogs$LicenseDowngradedDialogFragment();

        // With cancelable off, the back key and outside touches do not close the dialog, so the
        // user has to press one of its buttons.
        fragment.setCancelable(false);

        Bundle args = new Bundle();

        args.putInt(ARGS_KEY_DOWNGRADE_TYPE, downgradeType);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @NonNull 
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without arguments from newInstance, getArguments returns null and this line throws. A
        // missing key reads as 0, which takes the final else branch.
        int downgradeType = getArguments().getInt(ARGS_KEY_DOWNGRADE_TYPE);

        String title;

        String message;

        // 3: Play subscription downgraded, 4: trial expired, otherwise store license downgraded
        if (downgradeType == 3) {

            title = getString(R.string.license_downgraded);

            message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);

        } else if (downgradeType == 4) {

            title = getString(R.string.trial_license_expired);

            message = getString(R.string.dialog_message_license_downgraded_trial_to_free);

        } else {

            title = getString(R.string.license_downgraded);

            message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
        }

        DialogBuilder builder = new DialogBuilder(getContext());

        builder.setTitleImage(R.drawable.img_vector_dialog_title_license_free);

        builder.title = title;

        builder.message = message;

        // This test repeats the type-3 check from above, because only the button label differs.
        // The click handlers in both branches do the same work.
        if (downgradeType == 3) {

            builder.setPositiveButton(R.string.renew, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Activity activity = getActivity();

                        Class<FCLicenseUpgradeActivity> upgradeActivityClass;

                        // The upgrade activity class is chosen only when a license callback is
                        // registered. The cast and requireNonNull make the click fail at once
                        // unless that callback is a non-null MainApplicationComponent.
                        if (!DimensionUtils.hasLicenseCallback()) {
                            upgradeActivityClass = null;
                        } else {
                            Objects.requireNonNull((MainApplicationComponent) DimensionUtils.licenseCallback);
                            upgradeActivityClass = FCLicenseUpgradeActivity.class;
                        }

                        Intent intent = new Intent(activity, upgradeActivityClass);

                        // getActivity can be null once the fragment is detached. In that case no
                        // activity is started, but dismiss still runs.
                        if (activity != null) {
                            activity.startActivity(intent);
                        }

                        dismiss();
                    }

                });

        } else {

            builder.setPositiveButton(R.string.upgrade_to_pro, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Activity activity = getActivity();

                        Class<FCLicenseUpgradeActivity> upgradeActivityClass;

                        if (!DimensionUtils.hasLicenseCallback()) {
                            upgradeActivityClass = null;
                        } else {
                            Objects.requireNonNull((MainApplicationComponent) DimensionUtils.licenseCallback);
                            upgradeActivityClass = FCLicenseUpgradeActivity.class;
                        }

                        Intent intent = new Intent(activity, upgradeActivityClass);

                        if (activity != null) {
                            activity.startActivity(intent);
                        }

                        dismiss();
                    }

                });
        }

        builder.setNegativeButton(R.string.downgrade_to_free, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only this button writes to LicenseController. Both upgrade paths leave the
                    // stored downgrade type as it is.
                    LicenseController.getInstance(getContext()).setLicenseDowngradeType(0);

                    dismiss();
                }

            });

        return builder.create();
    }

}
