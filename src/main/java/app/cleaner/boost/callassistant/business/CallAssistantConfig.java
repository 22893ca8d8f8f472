package app.cleaner.boost.callassistant.business;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * The call assistant's settings (file "call_assistant").
 */
public class CallAssistantConfig {
    public static final PreferenceStore configProxy = new PreferenceStore("call_assistant");

    public static boolean isCallAssistantEnabled(Context context) {
        return configProxy.getBoolean(context, "call_assistant_enabled", true);
    }

    public static boolean isCallBlockReminderEnabled(Context context) {
        return configProxy.getBoolean(context, "call_block_reminder_enabled", true);
    }

    public static void setCallBlockReminderEnabled(Context context, boolean enabled) {
        configProxy.setBoolean(context, "call_block_reminder_enabled", enabled);
    }

    public static boolean isBlockNotificationEnabled(Context context) {
        return isCallBlockReminderEnabled(context);
    }

    public static boolean isCallIdleReminderEnabled(Context context) {
        return configProxy.getBoolean(context, "call_idle_reminder_enabled", true);
    }

    public static void setCallIdleReminderEnabled(Context context, boolean enabled) {
        configProxy.setBoolean(context, "call_idle_reminder_enabled", enabled);
    }

    public static boolean isAlertAfterCallEnabled(Context context) {
        return isCallIdleReminderEnabled(context);
    }

    public static void setPendingCallIdleAlert(Context context, boolean pending) {
        configProxy.setBoolean(context, "pending_call_idle_alert", pending);
    }

    public static void setPendingCallNumber(Context context, String number) {
        configProxy.setString(context, "pending_call_number", number);
    }

    public static void setPendingCallTime(Context context, long time) {
        configProxy.setLong(context, "pending_call_time", time);
    }

    public static long getLastViewBlockHistoryTime(Context context) {
        return configProxy.getLong(context, "last_view_block_history_time", 0);
    }

    public static void setLastViewBlockHistoryTime(Context context, long time) {
        configProxy.setLong(context, "last_view_block_history_time", time);
    }
}
