/*
 * Shows a how-to dialog that cannot be cancelled. Its second message line depends on the platform
 * version, and both lines include the app name. The custom header shows a tinted panel, the app
 * drawable and the app icon, all taken from the current guide info. Closing the dialog finishes
 * the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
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

public class OppoAntiKilledGuideDialogActivity extends BaseGuideDialogActivity {
    @Override
    public void showGuideDialog() {
        OppoGuideDialog fragment = new OppoGuideDialog();
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OppoGuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Throws ClassCastException at dialog creation if the guide info is not a
            // CysaRelNavigator.AppInfo.
            CysaRelNavigator.AppInfo appInfo = (CysaRelNavigator.AppInfo) GuideManager.getInstance().getGuideInfo();
            String appName = appInfo.getAppName();
            // The first line already ends with "<br>". Either second line appended below therefore
            // starts on a new line after Html.fromHtml.
            String message1Tail = this.getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName) + "<br>";
            String message;
            // Picks the second line by API level. On API 25, which is below O (26), the _2_1
            // variant is used; on API 26 and above, _2_2 is used. Both variants receive appName.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                message = new StringBuilder(message1Tail)
                        .append(this.getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appName)).toString();
            } else {
                message = new StringBuilder(message1Tail)
                        .append(this.getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName)).toString();
            }
            Builder builder = new Builder(this.getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_oppo;
            builder.viewInflatedListener = new Builder.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    ImageView ivPanel = view.findViewById(R.id.iv_background_panel);
                    ivPanel.setColorFilter(appInfo.getBackgroundColor());

                    ImageView ivApp = view.findViewById(R.id.iv_app);
                    ivApp.setImageDrawable(appInfo.getAppDrawable());

                    // This header fills an extra app icon view besides the panel and app image.
                    // The custom layout must contain iv_app_icon, or findViewById returns null and
                    // the call throws.
                    ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);
                    ivAppIcon.setImageDrawable(appInfo.getAppIconDrawable());
                }
            };
            builder.titleSize = TitleAreaSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity() can be null once the fragment is detached, and finish is then skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
