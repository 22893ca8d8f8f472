/*
 * A dialog-only activity that asks for the permission checked by
 * AppDiaryNavigator.isBindNotificationGranted, and closes itself whenever the dialog goes away.
 * Grant opens the settings screen and sets grantPending; when the fragment resumes after the user
 * returns, it checks the permission once, sends the result to Analytics and shows a toast, closing
 * the host on success. The positive button gets its listener in onShow, replacing the default
 * handler, so tapping it does not dismiss the dialog and the fragment is still there to see the
 * return.
 */
package com.alsato.boost.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Map;

import shared.cleaner.app.common.AppDiaryNavigator;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.activity.BaseDialogActivity;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.session.AppSessionHelper;

public class BindNotificationDialogActivity extends BaseDialogActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public void showDialog() {
        BindNotificationDialogFragment fragment = new BindNotificationDialogFragment();
        fragment.setCancelable(false);
        fragment.showSafely(this, "BindNotificationDialogFragment");
    }

    public void onResume() {
        super.onResume();
        AppSessionHelper.refresh(this);
    }

    public void onDestroy() {
        AppSessionHelper.refresh(this);
        super.onDestroy();
    }

    public static class BindNotificationDialogFragment extends ChoiceDialogFragment<BindNotificationDialogActivity> {
        public static final int DEFAULT_VALUE;
        /**
         * Set when Grant is tapped and cleared on the next resume, so the check and its analytics
         * event run once per trip to settings.
         */
        public boolean grantPending = false;

        static {
            DEFAULT_VALUE = 0;
        }

        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_bind_notification);
            builder.messageResId = R.string.dialog_msg_bind_notification;
            // No listener here; the real one goes onto the button in onShow so the dialog stays
            // open.
            builder.setPositiveButton(R.string.grant, null);
            builder.setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Analytics.getInstance().sendEvent("click_bind_notification_cancelled", null);
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface shownDialog) {
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(BindNotificationDialogFragment.this.confirmListener);
                    }
                }
            });
            return dialog;
        }

        public void onResume() {
            super.onResume();
            AppSessionHelper.refresh(getActivity());
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            // With no host activity left, the dialog is dismissed instead of checking.
            if (activity == null) {
                dismiss();
            } else if (this.grantPending) {
                String str;
                this.grantPending = false;
                boolean success = AppDiaryNavigator.isBindNotificationGranted(activity);
                Analytics instance = Analytics.getInstance();
                Map<String, Object> properties = new HashMap();
                if (success) {
                    str = "successful";
                } else {
                    str = "failed";
                }
                properties.put("result", str);
                instance.sendEvent("grand_bind_notification", properties);
                if (success) {
                    Toast.makeText(getContext(), R.string.toast_grant_permission_succeed, 1).show();
                    closeHost();
                    return;
                }
                // On failure the dialog stays open, so the user can try Grant again.
                Toast.makeText(getContext(), R.string.toast_grant_permission_failed, 1).show();
            }
        }

        /**
         * Any dismissal, including Not now, closes the host activity as well.
         */
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            closeHost();
        }

        public void onStart() {
            super.onStart();
            Context context = getContext();
            // The dialog exists once onStart runs, so its negative button can be tinted gray here.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }

        public View.OnClickListener confirmListener = new View.OnClickListener() {
            public void onClick(View v) {
                Analytics.getInstance().sendEvent("click_bind_notification_confirmed", null);
                AppDiaryNavigator.openBindNotificationSettings(BindNotificationDialogFragment.this.getActivity());
                // Set after launching settings, so the next onResume treats the return as a grant
                // attempt.
                BindNotificationDialogFragment.this.grantPending = true;
            }
        };
    }

}
