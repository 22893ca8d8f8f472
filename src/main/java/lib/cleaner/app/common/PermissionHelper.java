package lib.cleaner.app.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

public class PermissionHelper {

    /**
     * Whether the app may read and delete files all over the shared storage (Android 11+ "all files access").
     */
    public static boolean hasManageExternalStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }
}
