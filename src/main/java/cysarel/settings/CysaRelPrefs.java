/*
 * Reads and writes the daily-report settings. The two getters read the private app_diary
 * SharedPreferences and fall back to 20:00 and disabled. The setter writes through an editor
 * obtained from the ConfigKey, which was built with the same app_diary name.
 */
package cysarel.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.ConfigKey;

public class CysaRelPrefs {

    public static final ConfigKey logger = new ConfigKey("app_diary");

    public static String getDailyReportTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        String time = "20:00";
        // If no preferences object is returned, the 20:00 default is kept.
        if (pref != null) { 
            time = pref.getString("daily_report_time", "20:00");
        }
        return time;
    }

    public static boolean isDailyReportEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        boolean enabled = false;
        if (pref != null) {
            enabled = pref.getBoolean("daily_report_enabled", false);
        }
        return enabled;
    }

    public static boolean setDailyReportEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = logger.getEditor(context);
        // Without an editor nothing is written and false is returned. Otherwise apply() stores the
        // value asynchronously, so true is returned before the value reaches disk.
        if (editor == null) {
            return false;
        }
        editor.putBoolean("daily_report_enabled", enabled);
        editor.apply();
        return true;

    }
    
}
