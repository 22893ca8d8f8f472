package com.alsato.boost.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Checks the special permissions the app lock needs: usage access, to see which app is in front,
 * and drawing over other apps, to show the locking screen as a floating window.
 */
public class CysaRelNavigator {

    public static boolean isUsageAccessSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isFloatWindowGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** The locking screen is shown as a floating window over the locked app when the app may draw there. */
    public static boolean canShowActivityLockingScreen(Context context) {
        return isFloatWindowGranted(context);
    }
}
