package app.cleaner.core.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welvelix.common.config.PreferenceStore;

import java.util.Random;

/**
 * The app's main settings and the records it keeps about its own use.
 */
public class AppPrefs {
    public static final PreferenceStore configProxy = new PreferenceStore("main");

    /**
     * The language code chosen in the settings (as in ChooseLanguageActivity), or null to follow the system.
     */
    public static String getLanguage(Context context) {
        return configProxy.getString(context, "language", null);
    }

    public static void setLanguage(Context context, String language) {
        configProxy.setString(context, "language", language);
    }

    /**
     * 1 for Celsius, 2 for Fahrenheit.
     */
    public static int getTemperatureUnit(Context context) {
        return configProxy.getInt(context, "temperature_unit", 1);
    }

    public static void setTemperatureUnit(Context context, int unit) {
        configProxy.setInt(context, "temperature_unit", unit);
    }

    public static String getCustomRegion(Context context) {
        return configProxy.getString(context, "custom_region", null);
    }

    public static String getFakeRegion(Context context) {
        return configProxy.getString(context, "fake_region", null);
    }

    public static void setFakeRegion(Context context, String region) {
        configProxy.setString(context, "fake_region", region);
    }

    public static boolean isDebugEnabled(Context context) {
        return configProxy.getBoolean(context, "debug_enabled", false);
    }

    public static boolean isDebugMode(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isDeveloperMode(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isUseStagingServer(Context context) {
        return configProxy.getBoolean(context, "use_staging_server", false);
    }

    public static boolean isTestServerEnabled(Context context) {
        return isUseStagingServer(context);
    }

    public static boolean isToastPerformSyncEnabled(Context context) {
        return configProxy.getBoolean(context, "is_toast_perform_sync_enabled", false);
    }

    public static boolean isAlwaysOptimizeEnabled(Context context) {
        return configProxy.getBoolean(context, "always_optimize_enabled", false);
    }

    public static boolean isAlwaysNotifyRemind(Context context) {
        return configProxy.getBoolean(context, "always_notify_remind", false);
    }

    public static boolean isScanJunkAlwaysAllowed(Context context) {
        return configProxy.getBoolean(context, "scan_junk_always_allowed", false);
    }

    public static boolean shouldScanOnEntry(Context context) {
        return configProxy.getBoolean(context, "scan_virus_on_entry", true);
    }

    public static boolean shouldSkipScanVirus(Context context) {
        return configProxy.getBoolean(context, "skip_scan_virus", false);
    }

    public static int getLaunchCount(Context context) {
        return configProxy.getInt(context, "launch_count", 0);
    }

    public static void setLaunchCount(Context context, int count) {
        configProxy.setInt(context, "launch_count", count);
    }

    /**
     * When the app was installed on this device, unless the developer screen set another time.
     */
    public static long getInstallTime(Context context) {
        long storedTime = configProxy.getLong(context, "install_time", 0);
        if (storedTime > 0) {
            return storedTime;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The version the app was first installed at; 0 before the first launch recorded it.
     */
    public static int getFreshInstallVersionCode(Context context) {
        return configProxy.getInt(context, "fresh_install_version_code", 0);
    }

    public static long getFirstOpenTime(Context context) {
        return configProxy.getLong(context, "first_open_time", 0);
    }

    public static void setFirstOpenTime(Context context, long time) {
        configProxy.setLong(context, "first_open_time", time);
    }

    public static long getFirstLaunchTime(Context context) {
        return configProxy.getLong(context, "first_launch_time", 0);
    }

    public static long getFirstPromptTime(Context context) {
        return configProxy.getLong(context, "first_prompt_time", 0);
    }

    public static long getLastPromptTime(Context context) {
        return configProxy.getLong(context, "last_prompt_time", 0);
    }

    public static long getLastUpgradeShownTime(Context context) {
        return configProxy.getLong(context, "last_upgrade_shown_time", 0);
    }

    public static long getCleanedJunkSizeSum(Context context) {
        return configProxy.getLong(context, "cleaned_junk_size_sum", 0);
    }

    public static long getPromotionStartTime(Context context) {
        return configProxy.getLong(context, "promotion_start_time", 0);
    }

    public static long getPromotionEndTime(Context context) {
        return configProxy.getLong(context, "promotion_end_time", 0);
    }

    public static void setPromotionChannel(Context context, String channel) {
        configProxy.setString(context, "promotion_source", channel);
    }

    /**
     * A number from 0 to 99 drawn once per install, to split users into groups.
     */
    public static int getUserRandomNumber(Context context) {
        int number = configProxy.getInt(context, "user_random_number", -1);
        if (number < 0) {
            number = new Random().nextInt(100);
            configProxy.setInt(context, "user_random_number", number);
        }
        return number;
    }

    public static boolean shouldShowOneSale(Context context) {
        return configProxy.getBoolean(context, "shud_show_suggest_one_off_sale", false);
    }

    public static boolean shouldSuggestOneSale(Context context) {
        return shouldShowOneSale(context);
    }

    public static void setRetentionReported(Context context, boolean reported) {
        configProxy.setBoolean(context, "retention_reported", reported);
    }

    public static void setShowExitReminderFlag(Context context, boolean show) {
        configProxy.setBoolean(context, "show_exit_reminder", show);
    }

    public static void setSuggestShown(Context context, boolean shown) {
        configProxy.setBoolean(context, "suggest_shown", shown);
    }

    public static boolean isSuggestUpgradePremiumPending(Context context) {
        return configProxy.getBoolean(context, "suggest_upgrade_premium_pending", false);
    }

    public static void setSuggestUpgradePremiumPending(Context context, boolean pending) {
        configProxy.setBoolean(context, "suggest_upgrade_premium_pending", pending);
    }

    public static void setSystemSettingsRequested(Context context, boolean requested) {
        configProxy.setBoolean(context, "system_settings_requested", requested);
    }
}
