package core.app.main.antivirus.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;

public final class AddToIgnoreListConfirmListener implements DialogInterface.OnClickListener {
    public final AntivirusAppsActivity.AddToIgnoreListDialogFragment fragment;

    public AddToIgnoreListConfirmListener(AntivirusAppsActivity.AddToIgnoreListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AntivirusAppsActivity activity = (AntivirusAppsActivity) fragment.getActivity();
        if (activity != null) {
            activity.getPresenter().ignoreApp(activity.packageName);
        }
    }
}
