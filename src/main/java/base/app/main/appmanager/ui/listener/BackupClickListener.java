package base.app.main.appmanager.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * Backup button: asks to confirm backing up the checked apps' APK files.
 */
public class BackupClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;

    public BackupClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppManagerActivity.BackupConfirmDialog dialog = new AppManagerActivity.BackupConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("BACKUP_APPS_COUNT", activity.selectedPackages.size());
        dialog.setArguments(args);
        dialog.showSafely(activity, "backup_confirm_dialog");
    }
}
