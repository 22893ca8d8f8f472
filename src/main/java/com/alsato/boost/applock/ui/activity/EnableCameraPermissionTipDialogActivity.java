/*
 * Hosts a one-button dialog explaining how to enable the camera permission, and closes the host
 * activity when the dialog goes away. showDialog attaches CameraPermissionTipDialogFragment under
 * a fixed tag.
 */
package com.alsato.boost.applock.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.tools.core.ui.activity.DialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class EnableCameraPermissionTipDialogActivity extends DialogActivity {

    @Override
    public void showDialog() {
        CameraPermissionTipDialogFragment fragment = new CameraPermissionTipDialogFragment();
        fragment.showSafely(this, "EnableCameraPermissionTipDialogFragment");
    }

    public static class CameraPermissionTipDialogFragment extends ChoiceDialogFragment {

        public static final int DEFAULT_INT = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.messageResId = R.string.dialog_message_enable_camera_permission;
            // The Got it button closes the host directly.
            builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeHost();
                }
            });
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Runs on dismissal, so any way the dialog goes away, not only the button, closes the
            // host activity.
            closeHost();
        }
    }
}
