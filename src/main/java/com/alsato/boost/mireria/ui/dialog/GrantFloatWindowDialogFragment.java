/*
 * Asks the user to grant the floating window permission for cleaning hidden cache, built from the
 * same tip layout with the title and app icon hidden. Continue asks PermissionHelper to request
 * the permission, dismisses, and then reports onAccepted. Not now dismisses and reports
 * onDeclined. The callback is optional, and each path checks it for null.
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

import lib.boost.app.common.PermissionHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class GrantFloatWindowDialogFragment extends ThinkDialogFragment<FragmentActivity> {

    /**
     * A plain field outside arguments and saved state, so after the fragment is recreated it is
     * null and the buttons skip the callback.
     */
    @Nullable
    private GrantFloatWindowCallback mGrantFloatWindowDialogCallback;

    public static GrantFloatWindowDialogFragment newInstance() {
        return new GrantFloatWindowDialogFragment();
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
        tvMsg.setText(R.string.dialog_msg_clean_hidden_cache_grant_permission);

        Button btnCancel = dialogView.findViewById(R.id.btn_negative);
        btnCancel.setText(R.string.not_now);
        // Declining only dismisses and notifies; no permission request is made on this path.
        btnCancel.setOnClickListener(view -> {
            if (getActivity() == null) {
                return;
            }
            dismissSafely(getActivity());

            if (mGrantFloatWindowDialogCallback != null) {
                mGrantFloatWindowDialogCallback.onDeclined();
            }
        });

        Button btnStart = dialogView.findViewById(R.id.btn_positive);
        btnStart.setText(R.string.th_continue);
        btnStart.setOnClickListener(view -> {
            // The activity is fetched once so the permission request and the dismissal use the
            // same instance. A detached fragment ignores the click.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            PermissionHelper.requestFloatWindowPermission(activity);

            // Request first, then dismiss, then notify, so onAccepted runs after the dismiss call.
            dismissSafely(activity);

            if (mGrantFloatWindowDialogCallback != null) {
                mGrantFloatWindowDialogCallback.onAccepted();
            }
        });

        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
        builder.titleVisibility = View.GONE;
        builder.customView = dialogView;
        return builder.create();
    }

    /**
     * A null callback is allowed and simply turns off the accepted and declined notifications.
     */
    public void setGrantFloatWindowDialogCallback(@Nullable GrantFloatWindowCallback callback) {
        mGrantFloatWindowDialogCallback = callback;
    }

    public interface GrantFloatWindowCallback {
        void onAccepted();

        void onDeclined();
    }
}
