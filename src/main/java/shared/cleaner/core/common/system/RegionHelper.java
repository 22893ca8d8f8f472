package shared.cleaner.core.common.system;

import android.os.Build;

/**
 * Rules that depend on where the app runs.
 */
public class RegionHelper {

    /** From Android O on, a long-running service must be a foreground service. */
    public static boolean shouldRunForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
