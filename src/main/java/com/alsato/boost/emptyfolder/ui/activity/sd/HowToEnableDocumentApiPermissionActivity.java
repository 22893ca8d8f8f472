/*
 * Shows a non-cancelable dialog that explains how to grant write access to the SD card, choosing a
 * guide image from vendor ROM checks, the manufacturer string and the Android API level. The
 * activity creates the dialog fragment only on a fresh start. The fragment builds its custom view
 * and puts the app name into the message. Whenever the dialog is dismissed, the fragment calls
 * closeHost on the host activity. No button listener is attached, so leaving this screen depends
 * on that dismiss path.
 */
package com.alsato.boost.emptyfolder.ui.activity.sd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.app.main.emptyfolder.ui.activity.sd.DialogHostActivity;
import app.dialog.ChoiceDialogFragment;
import app.file.util.rom.LastVendorRom;
import app.file.util.rom.SecondaryVendorRom;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class HowToEnableDocumentApiPermissionActivity extends DialogHostActivity
{

    public static class RequestSdcardPermissionDialogFragment extends ChoiceDialogFragment
    {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);

            String positiveButtonText = getString(R.string.got_it);
            builder.positiveText = positiveButtonText;
            builder.positiveListener = null;

            View view = View.inflate(getActivity(), R.layout.dialog_grant_sdcard_write_permission, null);

            // Picks exactly one image by testing, in order, SecondaryVendorRom, then
            // LastVendorRom, then a case-insensitive manufacturer match, and otherwise falls back
            // to a generic image. Within each branch the highest matching API level wins. For
            // example, a device that matches neither ROM check nor the manufacturer gets the
            // generic API 24+ image on API 25 and the plain generic image on API 22.
            ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
            int imageResId;
            // The ROM checks come before the manufacturer check, so a device that passes both uses
            // the ROM branch.
            if (SecondaryVendorRom.isCurrent())
            {
                if (Build.VERSION.SDK_INT >= 24)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_emui_v5_en;
                }
                else if (Build.VERSION.SDK_INT >= 23)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_emui_v4_en;
                }
                else
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_emui_v3_en;
                }
            }
            else if (LastVendorRom.isCurrent())
            {
                if (Build.VERSION.SDK_INT >= 24)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_oppo_v3_1_en;
                }
                else
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_oppo_v3_0_en;
                }
            }
            else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER))
            {
                if (Build.VERSION.SDK_INT >= 24)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_samsung_v7_0_en;
                }
                else if (Build.VERSION.SDK_INT >= 23)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_samsung_v6_0_en;
                }
                else
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_samsung_en;
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= 24)
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_v7_0_en;
                }
                else
                {
                    imageResId = R.drawable.img_sdcard_grant_permission_en;
                }
            }
            iv.setImageResource(imageResId);

            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            // The message resource takes the app name as its format argument.
            tvMessage.setText(getString(R.string.msg_request_sdcard_permission, getString(R.string.app_name)));

            builder.customView = view;

            Dialog dialog = builder.create();
            // Cancel is turned off on both the dialog and the fragment, so back presses and
            // outside touches leave it open.
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);

            // Every way the dialog can go away, button or otherwise, reaches closeHost on the
            // host.
            closeHost();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the dialog fragment that is already showing.
        // A new one is created only on a fresh start, because showing another would stack two
        // dialogs.
        if (savedInstanceState == null)
        {
            RequestSdcardPermissionDialogFragment dialogFragment = new RequestSdcardPermissionDialogFragment();
            dialogFragment.setArguments(new Bundle());
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), "RequestSdcardPermissionDialogFragment");
        }
    }
}
