package base.app.main.appmanager.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.TaskExecutor;

import base.app.main.appmanager.business.task.ApkBackupTask;

import java.util.ArrayList;

/**
 * Confirmed: copies the checked apps' APK files to the backup folder.
 */
public class BackupConfirmListener implements DialogInterface.OnClickListener {
    public final AppManagerActivity.BackupConfirmDialog dialog;

    public BackupConfirmListener(AppManagerActivity.BackupConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppManagerActivity activity = (AppManagerActivity) dialog.getActivity();
        if (activity != null) {
            TaskExecutor.execute(new ApkBackupTask(activity, new ArrayList<>(activity.selectedPackages)));
        }
    }
}
