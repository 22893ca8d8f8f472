package app.cleaner.core.main.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.alsato.boost.main.ui.activity.AboutActivity;
import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.cleaner.core.common.AppPrefs;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The developer door: its OK button opens the developer screen when developer mode is on; otherwise
 * the field shakes and empties (no word opens it).
 */
public class DoorShowListener implements DialogInterface.OnShowListener {
    public final AboutActivity.DoorPromptDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DoorShowListener(AboutActivity.DoorPromptDialogFragment fragment, AlertDialog dialog, MaterialEditText editText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            AboutActivity activity = (AboutActivity) fragment.getActivity();
            if (activity != null && AppPrefs.isDeveloperMode(activity)) {
                activity.startActivity(new Intent(activity, DeveloperActivity.class));
                dialog.dismiss();
                return;
            }
            editText.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
            editText.setText(null);
        });
    }
}
