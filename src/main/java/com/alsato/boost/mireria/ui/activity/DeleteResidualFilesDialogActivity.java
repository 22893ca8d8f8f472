/*
 * Asks the user to confirm cleaning the residual files left by a package, hosted by an activity
 * that exists only to show this dialog. showDialogFragment reads a ResidualFilesInfo from the
 * intent. If the info is missing it finishes at once; otherwise it passes the info to the fragment
 * as an argument. The message names the package when one is known and uses generic text when not.
 * Confirming opens CleanCommonDialogActivity with the residual-files action; cancelling or any
 * dismissal closes the host.
 */
package com.alsato.boost.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alsato.boost.mireria.model.ResidualFilesInfo;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import com.welvelix.common.Logger;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class DeleteResidualFilesDialogActivity extends DialogFragmentActivity {

    private static final Logger gDebug = Logger.createLogger(DeleteResidualFilesDialogActivity.class);

    public static final String INTENT_KEY_RESIDUAL_FILES_INFO = "residual_files_info";

    public static class DeleteResidualFilesDialogFragment extends ThinkDialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Set by newInstance; showDialogFragment never creates the fragment without this info,
            // so it is not null-checked here.
            final ResidualFilesInfo residualFilesInfo = arguments.getParcelable(INTENT_KEY_RESIDUAL_FILES_INFO);

            View customView = View.inflate(getContext(), R.layout.dialog_common_tip, null);

            ImageView iconIv = customView.findViewById(R.id.iv_tip);
            iconIv.setImageResource(R.drawable.img_vector_residual_files);

            ImageView appIconIv = customView.findViewById(R.id.iv_app_icon);
            // Only a package name is at hand, not an APK file, so the app icon slot is hidden.
            appIconIv.setVisibility(View.GONE);

            TextView descTv = customView.findViewById(R.id.tv_desc);
            // A null or empty name gives the generic text. Otherwise the name is inserted into a
            // string that is parsed as HTML.
            if (TextUtils.isEmpty(residualFilesInfo.packageName)) {
                descTv.setText(R.string.title_common_delete_residual_files);
            } else {
                descTv.setText(Html.fromHtml(getString(R.string.title_delete_residual_files, residualFilesInfo.packageName)));
            }

            Button negativeButton = customView.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.cancel);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissActivity();
                }
            });

            Button positiveButton = customView.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.clean);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is taken before dismissActivity and used afterwards to start the
                    // activity. If the fragment is already detached, the click does nothing.
                    Context context = getContext();
                    if (context != null) {
                        dismissActivity();

                        Intent i = new Intent("action_clean_residual_files");
                        i.setClass(getContext(), CleanCommonDialogActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            });

            ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
            builder.titleFlag = View.GONE;
            builder.customView = customView;
            return builder.create();
        }

        /**
         * The info goes in as a Parcelable argument, so it can be rebuilt through
         * ResidualFilesInfo.CREATOR. The dialog is non-cancelable, leaving only its buttons to
         * close it.
         */
        public static DeleteResidualFilesDialogFragment newInstance(ResidualFilesInfo residualFilesInfo) {
            DeleteResidualFilesDialogFragment fragment = new DeleteResidualFilesDialogFragment();
            fragment.setCancelable(false);

            Bundle args = new Bundle();
            args.putParcelable(INTENT_KEY_RESIDUAL_FILES_INFO, residualFilesInfo);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Every dismissal also finishes the host activity, so it does not stay open without a
            // dialog.
            super.onDismiss(dialog);
            dismissActivity();
        }
    }

    @Override
    public void showDialogFragment() {
        ResidualFilesInfo residualFilesInfo;

        Intent intent = getIntent();
        // This extra is required: without it the error is logged and the activity finishes without
        // showing anything.
        residualFilesInfo = intent.getParcelableExtra(INTENT_KEY_RESIDUAL_FILES_INFO);
        if (residualFilesInfo == null) {
            gDebug.error("residualFilesInfo is null", null);
            finish();
            return;
        }

        DeleteResidualFilesDialogFragment dialogFragment = DeleteResidualFilesDialogFragment.newInstance(residualFilesInfo);
        dialogFragment.showSafely(this, "DeleteResidualFilesDialogFragment");
    }

}
