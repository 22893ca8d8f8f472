package usageaccess;

import android.app.Activity;
import android.content.Context;

import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.model.PermissionGuideItem;
import shared.cleaner.app.common.AppDiaryNavigator;

/**
 * Usage access, which the system's per-app statistics need; asked for with the phone maker's page and guide.
 */
public class UsageAccessUtils {
    public static boolean isUsageAccessGranted(Context context) {
        return AppDiaryNavigator.isUsageAccessGranted(context);
    }

    public static void jumpToUsageAccess(Activity activity) {
        BasePermissionUtil.getInstance().openPermissionGuide(activity, new PermissionGuideItem(5));
    }
}
