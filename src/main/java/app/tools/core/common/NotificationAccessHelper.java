package app.tools.core.common;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationAccessHelper {

    /**
     * Whether the app may read the notifications (its notification listener is enabled).
     */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
