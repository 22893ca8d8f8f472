/*
 * Shows a transparent host activity whose only job is a progress dialog for an APK or
 * residual-file deletion. The intent action passes from the activity to the fragment through its
 * arguments. A 3-second spinning fan then switches to a check icon and a completion message chosen
 * by that action. Dismissing the dialog closes the host.
 */
package com.alsato.boost.mireria.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import shared.boost.app.junk.ui.listener.CleanCommonDialogCloseClickListener;
import app.helper.CommonHelper;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.activity.BaseDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class CleanCommonDialogActivity extends BaseDialogActivity {
    public static final Logger2 LOG = new Logger2(CleanCommonDialogActivity.class.getSimpleName());

    @Override
    public void showDialog() {
        // The action may be null. In that case the dialog still animates, but it ends on the
        // unknown-action branch.
        String action = getIntent().getAction();

        CleanCommonDialogFragment dialogFragment = new CleanCommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("action", action);
        dialogFragment.setArguments(args);
        dialogFragment.showSafely(this, "CleanCommonDialogFragment");
    }

    /**
     * Declared static so the framework can recreate it from its arguments after a configuration
     * change.
     */
    public static class CleanCommonDialogFragment extends ChoiceDialogFragment<CleanCommonDialogActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The action is read from arguments rather than from the host intent, so it survives
            // fragment re-creation.
            final String action = args.getString("action");

            View dialogView = View.inflate(getContext(), R.layout.dialog_common_clean, null);

            final ImageView iconImageView = dialogView.findViewById(R.id.iv_fan);
            final TextView descTextView = dialogView.findViewById(R.id.tv_desc);
            descTextView.setText(R.string.deleting);
            // 7200 degrees is 20 full turns in 3000 ms. The decelerate interpolator makes it start
            // fast and slow to a stop.
            final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(iconImageView, View.ROTATION, 0, 7200);
            rotateAnimator.setDuration(3000);
            rotateAnimator.setInterpolator(new DecelerateInterpolator());
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only these two action strings have completion text. Any other value keeps
                    // "deleting" and logs an error, but the check icon is still shown.
                    if ("action_clean_apk".equals(action)) {
                        descTextView.setText(R.string.title_delete_apk_completely);
                    } else if ("action_clean_residual_files".equals(action)) {
                        descTextView.setText(R.string.title_delete_residual_files_completely);
                    } else {
                        CommonHelper.sendBuilderError(CommonHelper.newBuilderString("Unknown action: "), action, LOG, null);
                    }

                    iconImageView.setImageResource(R.drawable.ic_vector_check_primary);
                }
            });
            rotateAnimator.start();

            View closeView = dialogView.findViewById(R.id.iv_close);
            // The close icon is the listener's only entry point shown here. The listener receives
            // this fragment.
            closeView.setOnClickListener(new CleanCommonDialogCloseClickListener(this));

            Builder builder = new Builder(getContext());
            builder.titleDisabled = 8;
            builder.customView = dialogView;
            return builder.create();
        }

        /**
         * Whatever closes the dialog, whether the close icon, back, or an outside tap, also closes
         * the host activity, so no empty activity is left behind.
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            closeHost();
        }
    }
}
