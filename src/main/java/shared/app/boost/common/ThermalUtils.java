package shared.app.boost.common;

import android.content.Context;

import app.cleaner.core.common.AppPrefs;
import shared.app.boost.cpucooler.config.CoolingRecordUtils;

/**
 * Temperature settings: the unit the user chose and the developer switch that makes the CPU
 * cooler detect every time, even right after a cooling.
 */
public class ThermalUtils {
    /**
     * 1 for Celsius, 2 for Fahrenheit.
     */
    public static int getTemperatureUnit(Context context) {
        return AppPrefs.getTemperatureUnit(context);
    }

    public static boolean shouldAlwaysDetect(Context context) {
        return CoolingRecordUtils.CONFIG.getBoolean(context, "always_detect_cpu_temperature", false);
    }
}
