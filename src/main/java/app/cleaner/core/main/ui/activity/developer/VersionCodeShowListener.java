package app.cleaner.core.main.ui.activity.developer;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * Once the version code dialog shows, its OK button stores the typed number as the fresh install version
 * code; anything but a number keeps the dialog open.
 */
public class VersionCodeShowListener implements DialogInterface.OnShowListener {
    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public VersionCodeShowListener(MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment, AlertDialog dialog, MaterialEditText editText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiscInfoDebugActivity activity = (MiscInfoDebugActivity) fragment.getActivity();
                if (activity == null) {
                    return;
                }
                int versionCode;
                try {
                    versionCode = Integer.parseInt(String.valueOf(editText.getText()).trim());
                } catch (NumberFormatException e) {
                    editText.setError("Version Code");
                    return;
                }
                AppPrefs.configProxy.setInt(activity, "fresh_install_version_code", versionCode);
                fragment.dismissSafely(activity);
                activity.populateInfoList();
            }
        });
    }
}
