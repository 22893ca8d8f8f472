package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.common.lib.guide.GuideInfo;
import app.common.lib.guide.GuideManager;
import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class VivoAntiKilledGuideDialogActivity extends BaseGuideDialogActivity {
    @Override
    public void showGuideDialog() {
        VivoGuideDialog fragment = new VivoGuideDialog();
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class VivoGuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            GuideInfo guideInfo = GuideManager.getInstance().getGuideInfo();
            String message = getString(R.string.dialog_msg_vivo_how_to_anti_killed, guideInfo.getAppName());
            Builder builder = new Builder(getContext());
            builder.titleSize = TitleAreaSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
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
