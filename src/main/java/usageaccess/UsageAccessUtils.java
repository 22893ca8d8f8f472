package usageaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import shared.cleaner.app.common.AppDiaryNavigator;

/**
 * Usage access, which the system's per-app statistics need.
 */
public class UsageAccessUtils {
    public static boolean isUsageAccessGranted(Context context) {
        return AppDiaryNavigator.isUsageAccessGranted(context);
    }

    public static void jumpToUsageAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
