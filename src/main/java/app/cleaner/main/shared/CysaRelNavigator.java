package app.cleaner.main.shared;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks of the system accesses the app's features need.
 */
public class CysaRelNavigator {
    /**
     * Whether the user let the app's notification listener read notifications.
     */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
