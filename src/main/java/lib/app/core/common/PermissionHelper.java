package lib.app.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * Checks of the permissions the junk clean needs.
 */
public class PermissionHelper {

    /**
     * Whether the app may ask the system to clear all apps' caches (Android 11+: needs all-files access).
     */
    public static boolean canCleanAppCache(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    /**
     * Opens the system page where the user gives this app access to all files (Android 11+).
     */
    public static void openAllFilesAccessSettings(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
    }
}
