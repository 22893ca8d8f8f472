package app.common.core.permission;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.welvelix.common.Logger;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * Reads the state of the permissions the guides lead to (1 granted, 0 not granted, -1 unknown)
 * and opens the system settings screens for them.
 */
public class BatteryOptimizationHelper {
    public static final Logger logger = Logger.create(BatteryOptimizationHelper.class);

    public static boolean isType8Available() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isType15Available() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static int getOverlayState(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        return checkOp(context, 24) ? 1 : 0;
    }

    public static int getType5State(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            return -1;
        }
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    public static int getType8State(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return 1;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return -1;
        }
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? 1 : 0;
    }

    public static int getAccessibilityState(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return 0;
        }
        return services.contains(context.getPackageName() + "/") ? 1 : 0;
    }

    public static int getType15State() {
        Context context = AppHolder.context;
        if (Build.VERSION.SDK_INT < 31) {
            return 1;
        }
        if (context == null) {
            return -1;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return -1;
        }
        return alarmManager.canScheduleExactAlarms() ? 1 : 0;
    }

    /**
     * Whether the app op (by number, including hidden ones) is allowed for this app.
     */
    public static boolean checkOp(Context context, int op) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            return false;
        }
        try {
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(appOpsManager, op, android.os.Process.myUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }

    public static void openAccessibilitySettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    public static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            logger.error(null, e);
        }
    }
}
