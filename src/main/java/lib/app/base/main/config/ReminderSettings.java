package lib.app.base.main.config;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Which feature reminders are on, and how often the junk reminder comes (file "notification_reminder").
 */
public class ReminderSettings {
    public static final PreferenceStore store = new PreferenceStore("notification_reminder");

    /**
     * Days between junk reminders for each frequency choice (desc_junk_reminder_frequency).
     */
    public static final int[] JUNK_FREQUENCY_DAYS = {1, 3, 7};

    public static int getJunkFrequencyIndex(Context context) {
        return store.getInt(context, "junk_reminder_frequency_index", 1);
    }

    public static void setJunkFrequencyIndex(Context context, int index) {
        store.setInt(context, "junk_reminder_frequency_index", index);
    }

    public static int getJunkSizeThresholdIndex(Context context) {
        return store.getInt(context, "junk_reminder_size_index", 1);
    }

    public static void setJunkSizeThresholdIndex(Context context, int index) {
        store.setInt(context, "junk_reminder_size_index", index);
    }

    public static boolean isPhoneBoostReminderEnabled(Context context) {
        return store.getBoolean(context, "phone_boost_reminder_enabled", true);
    }

    public static void setPhoneBoostReminderEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "phone_boost_reminder_enabled", enabled);
    }

    public static boolean isCpuCoolerReminderEnabled(Context context) {
        return store.getBoolean(context, "cpu_cooler_reminder_enabled", true);
    }

    public static void setCpuCoolerReminderEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "cpu_cooler_reminder_enabled", enabled);
    }

    public static boolean isBatterySaverReminderEnabled(Context context) {
        return store.getBoolean(context, "battery_saver_reminder_enabled", true);
    }

    public static void setBatterySaverReminderEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "battery_saver_reminder_enabled", enabled);
    }

    public static boolean isApkInstallReminderEnabled(Context context) {
        return store.getBoolean(context, "apk_install_reminder_enabled", true);
    }

    public static void setApkInstallReminderEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "apk_install_reminder_enabled", enabled);
    }

    public static boolean isUninstallReminderEnabled(Context context) {
        return store.getBoolean(context, "uninstall_reminder_enabled", true);
    }

    public static void setUninstallReminderEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "uninstall_reminder_enabled", enabled);
    }
}
