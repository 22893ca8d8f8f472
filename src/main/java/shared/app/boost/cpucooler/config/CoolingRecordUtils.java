package shared.app.boost.cpucooler.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.PreferenceStore;

/**
 * Settings of the CPU cooler, among them when the CPU was last cooled.
 */
public class CoolingRecordUtils {
    public static final PreferenceStore CONFIG = new PreferenceStore("cpu_cooler");

    public static SharedPreferences.Editor getEditor(Context context) {
        return CONFIG.getEditor(context);
    }

    public static long getLastCoolTime(Context context) {
        return CONFIG.getLong(context, "last_cool_time", 0);
    }

    public static void setLastCoolTime(Context context, long time) {
        CONFIG.setLong(context, "last_cool_time", time);
    }
}
