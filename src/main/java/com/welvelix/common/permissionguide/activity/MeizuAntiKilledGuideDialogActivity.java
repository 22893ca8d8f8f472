/*
 * Shows a how-to dialog that cannot be cancelled and whose two message lines both name the app
 * taken from the current guide info. The header layout is filled by an inflation listener: the
 * panel is tinted and the app image is set. showGuideDialog shows the fragment. onCreateDialog
 * assembles the dialog with the ChoiceDialogFragment Builder. onDismiss closes the host activity,
 * so the two share one lifetime.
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
import app.common.lib.guide.GuideManager;
import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class MeizuAntiKilledGuideDialogActivity extends BaseGuideDialogActivity {
    @Override
    public void showGuideDialog() {
        MeizuGuideDialog fragment = new MeizuGuideDialog();
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MeizuGuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast runs when the dialog is created, so guide info that is not a
            // CysaRelNavigator.AppInfo throws ClassCastException here. The resulting appInfo is
            // also captured by the listener below.
            CysaRelNavigator.AppInfo appInfo = (CysaRelNavigator.AppInfo) GuideManager.getInstance().getGuideInfo();
            String appName = appInfo.getAppName();
            // Each string resource takes appName as its format argument. The "<br>" joining them
            // becomes a line break after Html.fromHtml.
            String message = this.getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName) + "<br>" + this.getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);
            Builder builder = new Builder(this.getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_meizu;
            // The listener runs against the inflated custom layout. It tints the background panel
            // with appInfo's color and shows the app drawable.
            builder.viewInflatedListener = new Builder.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    ImageView ivPanel = view.findViewById(R.id.iv_background_panel);
                    ivPanel.setColorFilter(appInfo.getBackgroundColor());

                    ImageView ivApp = view.findViewById(R.id.iv_app);
                    ivApp.setImageDrawable(appInfo.getAppDrawable());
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

            // getActivity() is null if the fragment is already detached, and then finish is
            // skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
