package base.app.main.appmanager.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

import java.util.HashSet;

/**
 * Confirmed: uninstalls the checked apps one after another.
 */
public class UninstallConfirmListener implements DialogInterface.OnClickListener {
    public final AppManagerActivity.UninstallConfirmDialog dialog;

    public UninstallConfirmListener(AppManagerActivity.UninstallConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppManagerActivity activity = (AppManagerActivity) dialog.getActivity();
        if (activity != null) {
            activity.getPresenter().onPackagesSelected(new HashSet<>(activity.selectedPackages));
        }
    }
}
