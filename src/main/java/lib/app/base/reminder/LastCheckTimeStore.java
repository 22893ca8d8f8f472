package lib.app.base.reminder;

import android.content.Context;

import lib.app.base.main.config.ReminderSettings;

/**
 * Whether the junk clean reminder is on (file "notification_reminder").
 */
public class LastCheckTimeStore {

    public static boolean isJunkReminderEnabled(Context context) {
        return ReminderSettings.store.getBoolean(context, "junk_reminder_enabled", true);
    }

    public static void setJunkReminderEnabled(Context context, boolean enabled) {
        ReminderSettings.store.setBoolean(context, "junk_reminder_enabled", enabled);
    }
}
