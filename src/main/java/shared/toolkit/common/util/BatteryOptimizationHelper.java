package shared.toolkit.common.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Whether Android lets the app run in the background (the app is exempt from battery optimization).
 */
public class BatteryOptimizationHelper {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isIgnoringBatteryOptimization(Context context) {
        return isIgnoringBatteryOptimizations(context);
    }
}
