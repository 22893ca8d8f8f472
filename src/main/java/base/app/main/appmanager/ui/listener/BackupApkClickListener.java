package base.app.main.appmanager.ui.listener;

import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.TaskExecutor;

import base.app.main.appmanager.business.task.ApkBackupTask;

import java.util.Collections;

/**
 * App info dialog, "Backup APK": copies this app's APK file to the backup folder.
 */
public class BackupApkClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public BackupApkClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(activity);
        TaskExecutor.execute(new ApkBackupTask(activity, Collections.singletonList(packageName)));
    }
}
