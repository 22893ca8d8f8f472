package d.h.a.v.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Keys of the notification cleaner's list rows.
 */
public class NotificationCleanHelper {
    /**
     * The stable key of the "cleaning is on" header row.
     */
    public static String getHeaderKey(Context context) {
        return context.getPackageName() + ":notification_clean_header";
    }

    /**
     * The icon of the app that posted a notification, or null when the app is gone.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
