/*
 * Shows a how-to dialog that cannot be cancelled. Its custom header holds a mock app screen that
 * starts a slide-down animation two seconds after the dialog starts. onCreateDialog loads both
 * animations and builds the dialog. The inflation listener fills the header images and stores the
 * lock icon and app screen views in public fields. It also attaches SlideDownListener and
 * SlideUpListener, which receive this fragment and so can reach those fields. onStart schedules
 * the first animation, onStop cancels it, and onDismiss finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.cleaner.main.guide.CysaRelNavigator;
import app.common.lib.guide.GuideManager;
import app.common.lib.guide.callback.SlideDownListener;
import app.common.lib.guide.callback.SlideUpListener;
import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends BaseGuideDialogActivity {
    @Override
    public void showGuideDialog() {
        MiuiOldAndHuaweiNewGuideDialog fragment = new MiuiOldAndHuaweiNewGuideDialog();
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewGuideDialog extends ChoiceDialogFragment {
        /**
         * These fields are public and assigned during dialog creation and inflation, not in a
         * constructor. The slide listeners, which get this fragment, can read them.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;
        public ImageView lockIconView;
        public View appScreenView;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            CysaRelNavigator.AppInfo appInfo = (CysaRelNavigator.AppInfo) GuideManager.getInstance().getGuideInfo();
            String appName = appInfo.getAppName();
            String message = this.getString(R.string.dialog_msg_miui_how_to_anti_killed_1) + "<br>" + this.getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appName);
            // Both animations are loaded before the builder, so they are non-null when the
            // inflation listener attaches listeners to them.
            slideDownAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.miui_anti_killed_slide_up);
            Builder builder = new Builder(this.getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_miui;
            builder.viewInflatedListener = new Builder.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    ImageView ivPanel = view.findViewById(R.id.iv_background_panel);
                    ivPanel.setColorFilter(appInfo.getBackgroundColor());

                    // The lock icon is only stored, not changed here; it is kept for code holding
                    // a reference to this fragment.
                    lockIconView = view.findViewById(R.id.iv_lock_icon);

                    ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);
                    ivAppIcon.setImageDrawable(appInfo.getAppIconDrawable());

                    ImageView ivApp = view.findViewById(R.id.iv_app);
                    ivApp.setImageDrawable(appInfo.getAppDrawable());

                    appScreenView = view.findViewById(R.id.v_app_screen);

                    // Attaching the listeners inside onViewInflated means they exist only after
                    // the custom layout has been inflated.
                    slideDownAnimation.setAnimationListener(new SlideDownListener(MiuiOldAndHuaweiNewGuideDialog.this));
                    slideUpAnimation.setAnimationListener(new SlideUpListener(MiuiOldAndHuaweiNewGuideDialog.this));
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

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            // appScreenView must already be assigned by the inflation listener, or this call
            // throws NullPointerException. The task posts to the view's queue and fires after 2000
            // ms.
            appScreenView.postDelayed(showAnimationTask, 2000L);
        }

        /**
         * Field initializers run during construction, so this Runnable exists before onStart reads
         * it, even though it is declared further down.
         */
        public final Runnable showAnimationTask = new Runnable() {
            @Override
            public void run() {
                appScreenView.startAnimation(slideDownAnimation);
            }
        };

        @Override
        public void onStop() {
            // Clearing the animation and removing the pending task stop the slide-down from
            // starting after the dialog is stopped. Both calls run before super.onStop().
            appScreenView.clearAnimation();
            appScreenView.removeCallbacks(showAnimationTask);
            super.onStop();
        }
    }
}
