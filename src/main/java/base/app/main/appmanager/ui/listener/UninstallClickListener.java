package base.app.main.appmanager.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

import base.app.main.appmanager.business.ScanStateHolder;
import base.app.main.appmanager.model.AppStorageInfo;

/**
 * Uninstall button: asks to confirm uninstalling the checked apps, with the space it frees.
 */
public class UninstallClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;

    public UninstallClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long freeUpSize = 0;
        for (String packageName : activity.selectedPackages) {
            AppStorageInfo info = ScanStateHolder.getInstance().getStorageInfo(packageName);
            if (info != null) {
                freeUpSize += info.size;
            }
        }
        AppManagerActivity.UninstallConfirmDialog dialog = new AppManagerActivity.UninstallConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("UNINSTALL_APPS_COUNT", activity.selectedPackages.size());
        args.putLong("FREE_UP_SPACE_SIZE", freeUpSize);
        dialog.setArguments(args);
        dialog.showSafely(activity, "uninstall_confirm_dialog");
    }
}
