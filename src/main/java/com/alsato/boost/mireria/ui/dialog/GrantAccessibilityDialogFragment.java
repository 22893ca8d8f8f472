/*
 * Asks the user to grant accessibility access for cleaning hidden cache, using a shared tip layout
 * with the app icon and title hidden. Continue goes through onContinueClick, which requests the
 * permission through PermissionHelper's accessibility checker, records the request, dismisses the
 * dialog and then reports onAccepted. Not now dismisses and reports onDeclined. The callback is
 * optional, and each path checks it for null.
 */
package com.alsato.boost.mireria.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import lib.boost.app.common.PermissionEvent;
import lib.boost.app.common.PermissionHelper;
import lib.shared.base.service.ServiceLocator;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class GrantAccessibilityDialogFragment extends ThinkDialogFragment<FragmentActivity> {

    /**
     * Set only through the setter and not kept in arguments or saved state, so a recreated dialog
     * has none and its buttons skip the callback step.
     */
    @Nullable
    private GrantAccessibilityCallback mGrantAccessibilityDialogCallback;

    public static GrantAccessibilityDialogFragment newInstance() {
        return new GrantAccessibilityDialogFragment();
    }

    /**
     * Public so onCreateDialog can wire it as a method reference on the positive button. A
     * detached fragment has no activity, so the click is ignored.
     */
    public void onContinueClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The accessibility checker is created lazily on first use
        if (PermissionHelper.accessibilityChecker == null) {
            PermissionHelper.accessibilityChecker = ServiceLocator.getInstance().getService(9);
        }
        // The checker lives in a static field of PermissionHelper, so one instance is shared by
        // every later request.
        PermissionHelper.accessibilityChecker.requestPermission(activity);
        PermissionHelper.onRequestPermissionAction("Accessibility", new PermissionEvent());

        // Dismissal follows the permission request and its event, and the callback fires last,
        // after the dismiss call.
        dismissSafely(activity);

        if (mGrantAccessibilityDialogCallback != null) {
            mGrantAccessibilityDialogCallback.onAccepted();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getContext(), R.layout.dialog_common_tip, null);

        ImageView ivTip = dialogView.findViewById(R.id.iv_tip);
        ivTip.setImageResource(R.drawable.img_vector_attention);

        ImageView ivAppIcon = dialogView.findViewById(R.id.iv_app_icon);
        ivAppIcon.setVisibility(View.GONE);

        TextView tvMsg = dialogView.findViewById(R.id.tv_desc);
        tvMsg.setText(R.string.dialog_msg_clean_hidden_cache_accessibility_access);

        Button btnCancel = dialogView.findViewById(R.id.btn_negative);
        btnCancel.setText(R.string.not_now);
        btnCancel.setOnClickListener(view -> {
            // The click can arrive after the fragment has detached, so the activity is checked
            // before dismissing.
            if (getActivity() == null) {
                return;
            }
            dismissSafely(getActivity());

            if (mGrantAccessibilityDialogCallback != null) {
                mGrantAccessibilityDialogCallback.onDeclined();
            }
        });

        Button btnStart = dialogView.findViewById(R.id.btn_positive);
        btnStart.setText(R.string.th_continue);
        btnStart.setOnClickListener(this::onContinueClick);

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
        builder.titleVisibility = View.GONE;
        builder.customView = dialogView;
        return builder.create();
    }

    /**
     * A null argument is allowed and removes the callback, so later taps skip the accepted and
     * declined notifications.
     */
    public void setGrantFloatWindowDialogCallback(@Nullable GrantAccessibilityCallback callback) {
        mGrantAccessibilityDialogCallback = callback;
    }

    public interface GrantAccessibilityCallback {
        void onAccepted();

        void onDeclined();
    }
}
