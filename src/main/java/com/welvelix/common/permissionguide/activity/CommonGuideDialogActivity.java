package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.common.lib.guide.GuideInfo;
import app.common.lib.guide.GuideManager;
import app.common.lib.ui.activity.BaseGuideDialogActivity;
import app.dialog.ChoiceDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Shows over a settings screen what to do there, by guide type ("SayWhat").
 */
public class CommonGuideDialogActivity extends BaseGuideDialogActivity {
    public static final String EXTRA_SAY_WHAT = "SayWhat";

    public static void show(Context context, int sayWhat) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.putExtra(EXTRA_SAY_WHAT, sayWhat);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showGuideDialog() {
        GuideDialog fragment = new GuideDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_SAY_WHAT, getIntent().getIntExtra(EXTRA_SAY_WHAT, 0));
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.showSafely(this, "CommonGuideDialogFragment");
    }

    /**
     * @return the guide text of the type, with the app name in it
     */
    public static String getGuideMessage(Context context, int sayWhat) {
        GuideInfo guideInfo = GuideManager.getInstance().getGuideInfo();
        String appName = guideInfo == null ? context.getString(R.string.app_name) : guideInfo.getAppName();
        int messageResId;
        switch (sayWhat) {
            case 4:
                messageResId = R.string.guide_msg_turn_on_switch;
                break;
            case 32:
                messageResId = R.string.guide_msg_miui_display_pop_up_windows;
                break;
            case 33:
                messageResId = R.string.guide_msg_miui_show_on_lock_screen;
                break;
            case 34:
                messageResId = R.string.guide_msg_miui_pop_up_in_background;
                break;
            case 35:
                messageResId = R.string.guide_msg_miui_start_in_background;
                break;
            case 37:
                messageResId = R.string.guide_msg_miui_battery_saver;
                break;
            case 38:
                messageResId = R.string.guide_msg_miui_other_permissions;
                break;
            case 48:
                messageResId = R.string.guide_msg_oppo_floating_window;
                break;
            case 49:
                messageResId = R.string.guide_msg_oppo_startup_manager;
                break;
            case 50:
                messageResId = R.string.guide_msg_oppo_calls;
                break;
            case 64:
                messageResId = R.string.guide_msg_vivo_high_power;
                break;
            case 65:
                messageResId = R.string.guide_msg_vivo_background;
                break;
            case 66:
                messageResId = R.string.guide_msg_vivo_autostart;
                break;
            case 80:
                messageResId = R.string.guide_msg_samsung_sleeping_apps;
                break;
            case 81:
                messageResId = R.string.guide_msg_samsung_unmonitored_apps;
                break;
            case 128:
                messageResId = R.string.guide_msg_oneplus_battery_optimization;
                break;
            default:
                messageResId = R.string.guide_msg_find_and_enable;
                break;
        }
        return context.getString(messageResId, appName);
    }

    public static class GuideDialog extends ChoiceDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int sayWhat = getArguments() == null ? 0 : getArguments().getInt(EXTRA_SAY_WHAT);
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_enable);
            builder.message = Html.fromHtml(getGuideMessage(getContext(), sayWhat));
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
