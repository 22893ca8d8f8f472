package base.app.main.appmanager.business;

import android.os.Environment;

import java.io.File;

/**
 * Where backed-up APK files go.
 */
public class BackupPaths {
    public static final String BACKUP_FOLDER = "AppBackup";

    public static String getBackupPath() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER).getAbsolutePath();
    }
}
