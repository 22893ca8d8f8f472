/*
 * Shows a how-to dialog that cannot be cancelled, with two fixed message lines and a custom
 * header. The header's panel and app image come from the current guide info. showGuideDialog shows
 * the fragment, onCreateDialog assembles it through the ChoiceDialogFragment Builder, and
 * dismissal finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.cleaner.main.guide.CysaRelNavigator;
import app.common.lib.guide.GuideInfo;
import app.common.lib.guide.GuideManager;
import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class OnePlusAntiKilledGuideDialogActivity extends BaseGuideDialogActivity {
    @Override
    public void showGuideDialog() {
        OnePlusGuideDialog fragment = new OnePlusGuideDialog();
        // With cancelling disabled, back and outside taps do not dismiss the dialog. Any dismissal
        // goes through onDismiss, which ends the activity.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OnePlusGuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The guide info is cast to CysaRelNavigator.AppInfo only when the header inflates. A
            // mismatched type surfaces there as ClassCastException.
            GuideInfo guideInfo = GuideManager.getInstance().getGuideInfo();
            // Neither string takes a format argument. The "<br>" between them becomes a line break
            // through Html.fromHtml.
            String message = this.getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) + "<br>" + this.getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);
            Builder builder = new Builder(this.getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_oneplus;
            builder.viewInflatedListener = new Builder.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    ImageView ivPanel = view.findViewById(R.id.iv_background_panel);
                    ivPanel.setColorFilter(((CysaRelNavigator.AppInfo) guideInfo).getBackgroundColor());

                    ImageView ivApp = view.findViewById(R.id.iv_app);
                    ivApp.setImageDrawable(((CysaRelNavigator.AppInfo) guideInfo).getAppDrawable());
                }
            };
            builder.titleSize = TitleAreaSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity() returns null after detaching, and the guard then skips finish().
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
