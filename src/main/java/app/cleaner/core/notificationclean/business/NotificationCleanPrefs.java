package app.cleaner.core.notificationclean.business;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification cleaner's settings file "notification_clean".
 */
public class NotificationCleanPrefs {
    public static final String NAME = "notification_clean";

    private static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public static boolean setNotificationCleanEnabled(Context context, boolean enabled) {
        return putBoolean(context, "notification_clean_enabled", enabled);
    }

    public static boolean setListenerRebindRequired(Context context, boolean required) {
        return putBoolean(context, "listener_rebind_required", required);
    }

    public static boolean setListenerDisconnected(Context context, boolean disconnected) {
        return putBoolean(context, "listener_disconnected", disconnected);
    }

    public static boolean setRemindOpenSuccess(Context context, boolean remind) {
        return putBoolean(context, "show_open_success_in_list", remind);
    }

    public static boolean setShouldAutoGuide(Context context, boolean shouldAutoGuide) {
        return putBoolean(context, "should_auto_guide_notification_clean", shouldAutoGuide);
    }

    public static boolean setShouldJumpNotificationList(Context context, boolean shouldJump) {
        return putBoolean(context, "should_jump_notification_list", shouldJump);
    }
}
