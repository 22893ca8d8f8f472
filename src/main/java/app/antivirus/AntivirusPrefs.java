/*
 * Stores and reads the antivirus settings: whether realtime monitoring is on, the count of
 * upgraded apps not yet scanned, and the last threat-cleaning time. Reads go straight to the
 * private "antivirus" preferences file. Writes go through the editor obtained from the static
 * config key and are committed with apply(), which writes to disk in the background.
 */
package app.antivirus;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.ConfigKey;

public class AntivirusPrefs {

    public static final ConfigKey logger = new ConfigKey("antivirus");

    /**
     * Defaults to true, so monitoring stays on until it is explicitly turned off, and also when no
     * preferences object is returned.
     */
    public static boolean isRealtimeMonitorEnabled(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("is_realtime_monitor_enabled", true);
        } else {
            return true;
        }
    }

    public static void setRealtimeMonitorEnabled(Context context, boolean enabled) {

        SharedPreferences.Editor editor = logger.getEditor(context);
        if (editor == null) {
            return;
        }

        editor.putBoolean("is_realtime_monitor_enabled", enabled);
        editor.apply();
    }

    /**
     * Returns false when no editor is available and nothing was written; true only means the
     * change was queued with apply().
     */
    public static boolean setUpgradedNonScannedAppsCount(Context context, int upgradedNonScannedAppsCount) {
        SharedPreferences.Editor editor = logger.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putInt("upgraded_non_scanned_apps_count", upgradedNonScannedAppsCount);
        editor.apply();
        return true;
    }

    /**
     * Returns 0 both when the time was never stored and when no preferences object is returned.
     */
    public static long getLastCleanThreatsTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        return sharedPreferences == null ? 0L : sharedPreferences.getLong("last_clean_threats_time", 0);
    }

    public static boolean setLastCleanThreatsTime(Context context, long newTime) {

        SharedPreferences.Editor editor = logger.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putLong("last_clean_threats_time", newTime);
        editor.apply();
        return true;
    }
}
