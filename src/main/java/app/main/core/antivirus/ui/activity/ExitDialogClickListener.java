package app.main.core.antivirus.ui.activity;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmExitScanDialog dialog;

    public ExitDialogClickListener(AntivirusMainActivity.ConfirmExitScanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
