package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;
import app.permission.ui.GuideAnimationStarter;
import app.permission.ui.PermissionGuideView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Shows over a settings screen a hand that finds the option and turns it on.
 */
public class CommonAnimGuideEnableDialogActivity extends BaseGuideDialogActivity {
    public static final String EXTRA_DARK_BACKGROUND = "dark_background";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_OPTION = "option";

    public static void show(Activity activity, boolean darkBackground, String message, String option) {
        Intent intent = new Intent(activity, CommonAnimGuideEnableDialogActivity.class);
        intent.putExtra(EXTRA_DARK_BACKGROUND, darkBackground);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_OPTION, option);
        activity.startActivity(intent);
    }

    @Override
    public void showGuideDialog() {
        if (getIntent().getBooleanExtra(EXTRA_DARK_BACKGROUND, false)) {
            getWindow().getDecorView().setBackgroundColor(0xCC000000);
        }
        AnimGuideDialog fragment = new AnimGuideDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, getIntent().getStringExtra(EXTRA_MESSAGE));
        args.putString(EXTRA_OPTION, getIntent().getStringExtra(EXTRA_OPTION));
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.showSafely(this, "AnimGuideDialogFragment");
    }

    public static class AnimGuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            PermissionGuideView guideView = new PermissionGuideView(getContext());
            TextView messageView = guideView.findViewById(R.id.tv_guide_message);
            messageView.setText(Html.fromHtml(String.valueOf(args.getString(EXTRA_MESSAGE))));
            TextView optionView = guideView.findViewById(R.id.tv_permission_name);
            optionView.setText(args.getString(EXTRA_OPTION));
            guideView.post(new GuideAnimationStarter(guideView));
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_enable);
            builder.customView = guideView;
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
